/*
 * Adapts a Kotlin lambda to RxJava's Consumer by passing each accepted value to it.
 */
package com.altarel.plantsnapp.presentation.ui.activity.chat.presenter

import io.reactivex.functions.Consumer

internal class ChatPresenterSamConsumer(private val function: (Any) -> Unit): Consumer<Any> {
    override fun accept(value: Any) {
        function(value)
    }
}
