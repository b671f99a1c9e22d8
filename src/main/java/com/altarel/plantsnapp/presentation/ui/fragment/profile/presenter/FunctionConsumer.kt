/*
 * Adapts a Kotlin function to an RxJava Consumer and discards the function's result.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.profile.presenter

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any?) -> Any?) : Consumer<Any?> {

    override fun accept(o: Any?) {
        function(o)
    }
}
