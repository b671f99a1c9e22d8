/*
 * Keeps a single alert command queued for the view: a new alert command replaces the older one,
 * and a hide command that has reached a view is dropped, so no alert is left to replay.
 */
package com.altarel.plantsnapp.presentation.presenter.strategy

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.StateStrategy

/**
 * Стратегия для алерта, позволяет выводить, как одно сообщение так и несколько поочередно.
 * Каждое новое сообщение заменяет предыдущее, но ответ принимается от последнего
 */
class AlertStrategy : StateStrategy{

    override fun <T : MvpView?> beforeApply(currentState: MutableList<ViewCommand<T>>,
                                            incomingCommand: ViewCommand<T>) {
        val iterator = currentState.iterator()

        while(iterator.hasNext()) {
            val next = iterator.next()
            // Only the first match is removed, so at most one alert command stays queued only
            // while every one passes through here; for example, a queue holding showAlertDialog a
            // plus an incoming b ends up holding only b.
            if ((next.strategyType != null) and (next.strategyType == AlertStrategy::class.java)) {
                iterator.remove()
                break
            }
        }

        currentState.add(incomingCommand)
    }

    override fun <T : MvpView?> afterApply(currentState: MutableList<ViewCommand<T>>,
                                           incomingCommand: ViewCommand<T>) {
        if (incomingCommand.tag == "ACTION_HIDE"){
            currentState.remove(incomingCommand)
        }
    }
}
