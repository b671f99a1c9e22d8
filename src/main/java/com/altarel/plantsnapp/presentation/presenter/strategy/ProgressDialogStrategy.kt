/*
 * Works like the alert strategy, but for the progress dialog: before a command applies, the first
 * queued command using ProgressDialogStrategy is removed and the new one is appended, so show and
 * hide commands replace each other. afterApply then drops a command tagged ACTION_HIDE.
 */
package com.altarel.plantsnapp.presentation.presenter.strategy

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.StateStrategy

/**
 * Стратегия для диалога показа загрузки.
 */
class ProgressDialogStrategy : StateStrategy {

    override fun <T : MvpView?> beforeApply(currentState: MutableList<ViewCommand<T>>,
                                            incomingCommand: ViewCommand<T>) {
        val iterator = currentState.iterator()

        while(iterator.hasNext()) {
            val next = iterator.next()
            if ((next.strategyType != null) and
                (next.strategyType == ProgressDialogStrategy::class.java)) {
                iterator.remove()
                break
            }
        }

        currentState.add(incomingCommand)
    }

    override fun <T : MvpView?> afterApply(currentState: MutableList<ViewCommand<T>>,
                                           incomingCommand: ViewCommand<T>) {
        // Once a hide has reached a view, nothing about the dialog stays queued to replay.
        if (incomingCommand.tag == "ACTION_HIDE"){
            currentState.remove(incomingCommand)
        }
    }
}
