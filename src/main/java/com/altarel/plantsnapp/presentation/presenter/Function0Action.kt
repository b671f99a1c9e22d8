/*
 * Wraps a Kotlin no-argument function as an RxJava Action, so a lambda can go wherever Rx expects
 * an Action.
 */
package com.altarel.plantsnapp.presentation.presenter

import io.reactivex.functions.Action

internal class Function0Action(private val function: Function0<Unit>) : Action {

    override fun run() {
        function.invoke()
    }
}
