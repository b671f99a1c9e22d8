/*
 * Lets page commands pile up in the view's queue, one per page added, until a command tagged
 * PAGINATION_RESET arrives. That command first clears every queued pagination command, and once it
 * has been applied to a view it is dropped as well.
 */
package com.altarel.plantsnapp.presentation.presenter.strategy

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.StateStrategy

/**
 * Стратегия для пагинации. Позволяет добавлять любое колчичество страниц для добавления
 * в список. Тег PAGINATION_RESET - для сброса.
 */
class PaginationStrategy : StateStrategy {
    override fun <T : MvpView?> beforeApply(currentState: MutableList<ViewCommand<T>>,
                                            incomingCommand: ViewCommand<T>) {
        // Example: a queue holding page1 and page2, plus a reset, ends up holding only the reset,
        // and after afterApply it holds no pagination command at all.
        if (incomingCommand.tag == "PAGINATION_RESET"){
            val iterator = currentState.iterator()

            while (iterator.hasNext()){
                val next = iterator.next()
                if ((next.strategyType != null) and
                    (next.strategyType == PaginationStrategy::class.java)) {
                    iterator.remove()
                }
            }
        }

        currentState.add(incomingCommand)
    }

    override fun <T : MvpView?> afterApply(currentState: MutableList<ViewCommand<T>>,
                                           incomingCommand: ViewCommand<T>) {
        if (incomingCommand.tag == "PAGINATION_RESET"){
            currentState.remove(incomingCommand)
        }
    }
}
