/*
 * Implements IRetailersView as a Moxy view state that sits between the presenter and its attached
 * views. Each view method wraps its arguments in an inner ViewCommand with a tag and a strategy
 * class. It lets mViewCommands.beforeApply file the command into the queue by that strategy,
 * forwards the call to every attached view, then calls afterApply. A view that attaches later is
 * brought up to date from that queue, so each command's strategy decides how it will be replayed.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailers

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

/**
 * The class and every inner command class are open, so a subclass can override any method or
 * command; each method has exactly one command class, and the two showAlertDialog overloads use
 * two different classes.
 */
open class `IRetailersView$$State` : MvpViewState<IRetailersView>(), IRetailersView {

    /**
     * Captures the list so the same call can be repeated on a view that attaches after the call
     * was first made.
     */
    open inner class OnRetailersLoadedCommand(val items: List<RetailersGroup>) : ViewCommand<IRetailersView>("onRetailersLoaded", AddToEndStrategy::class.java) {
        override fun apply(view: IRetailersView) {
            view.onRetailersLoaded(items)
        }
    }

    /**
     * Under AddToEndStrategy every call is appended: after onRetailersLoaded(L1) and then
     * onRetailersLoaded(L2) the queue holds both, so a view attaching afterwards receives L1 and
     * then L2, in that order.
     */
    override fun onRetailersLoaded(list: List<RetailersGroup>) {
        val command = OnRetailersLoadedCommand(list)
        mViewCommands.beforeApply(command)
        // With no attached view (null or empty set), nothing is forwarded and afterApply is
        // skipped, but the command that beforeApply added stays in the queue for a view that
        // attaches later.
        mViews?.takeIf { it.isNotEmpty() }?.run {
            for (view in this) {
                view.onRetailersLoaded(list)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Carries a nullable group, so a null result is recorded and replayed just like a found one.
     */
    open inner class OnDefaultRetailerFoundCommand(val retailersGroup: RetailersGroup?) : ViewCommand<IRetailersView>("onDefaultRetailerFound", AddToEndStrategy::class.java) {
        override fun apply(view: IRetailersView) {
            view.onDefaultRetailerFound(retailersGroup)
        }
    }

    override fun onDefaultRetailerFound(retailersGroup: RetailersGroup?) {
        val command = OnDefaultRetailerFoundCommand(retailersGroup)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.run {
            for (view in this) {
                view.onDefaultRetailerFound(retailersGroup)
            }
            mViewCommands.afterApply(command)
        }
    }


    /**
     * AddToEndSingleStrategy replaces an earlier queued command of the same kind, so only the
     * latest dismiss listener, which may be null, is replayed to a newly attached view.
     */
    open inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) : ViewCommand<IRetailersView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IRetailersView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * Установка слушателя закрытия диалога с сообщением
     *
     * @param doOnDismiss лямбда выполняющаяся после
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.run {
            for (view in this) {
                view.setAlertDismissListener(doOnDismiss)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Errors go through the same AlertStrategy as the alert dialogs, so how they are queued
     * follows that strategy rather than plain appending; the throwable is held for as long as the
     * command stays queued.
     */
    open inner class HandleErrorCommand(val throwable: Throwable) : ViewCommand<IRetailersView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: IRetailersView) {
            view.handleError(throwable)
        }
    }

    override fun handleError(throwable: Throwable) {
        val command = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.run {
            for (view in this) {
                view.handleError(throwable)
            }
            mViewCommands.afterApply(command)
        }
    }

    open inner class ShowAlertDialogCommand(val message: String) : ViewCommand<IRetailersView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IRetailersView) {
            view.showAlertDialog(message)
        }
    }

    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.run {
            for (view in this) {
                view.showAlertDialog(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Separate class for the Alert overload of showAlertDialog; it carries the same
     * showAlertDialog tag as the String variant, so a strategy that matches by tag cannot tell the
     * two apart.
     */
    open inner class ShowAlertDialog1Command(
        val alert: Alert
    ) : ViewCommand<IRetailersView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IRetailersView) {
            view.showAlertDialog(this.alert)
        }
    }

    override fun showAlertDialog(
        alert: Alert
    ) {
        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.run {
            for (view in this) {
                view.showAlertDialog(alert)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Uses the ACTION_HIDE tag, the same string as HideProgressDialogCommand; the two commands
     * differ only in their strategy class, AlertStrategy here and ProgressDialogStrategy there.
     */
    open inner class HideAlertDialogCommand :
        ViewCommand<IRetailersView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: IRetailersView) {
            view.hideAlertDialog()
        }
    }

    override fun hideAlertDialog() {
        val command = HideAlertDialogCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.run {
            for (view in this) {
                view.hideAlertDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Команда показа диалога ожидания
     *
     * @property message текст на диалоге
     */
    open inner class ShowProgressDialogCommand(
        val message: String?
    ) : ViewCommand<IRetailersView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        /** Метод, применяющий полиморфную команду к конкртеному Вью */
        override fun apply(view: IRetailersView) {
            view.showProgressDialog(message)
        }
    }

    /**
     * Отображение диалога ожидания
     *
     * @param message текст на диалоге
     */
    override fun showProgressDialog(message: String?) {
        // The message may be null; it is passed unchanged to every attached view and stored in the
        // queued command.
        val command =
            ShowProgressDialogCommand(
                message
            )
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.run {
            for (view in this) {
                view.showProgressDialog(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    /** Команда на скрытие диалога ожидания */
    open inner class HideProgressDialogCommand :
        ViewCommand<IRetailersView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        /** Метод, применяющий полиморфную команду к конкртеному Вью */
        override fun apply(view: IRetailersView) {
            view.hideProgressDialog()
        }
    }

    /**
     * Скрытие диалога ожидания
     */
    override fun hideProgressDialog() {
        // Takes no arguments, so every call creates an identical command under the shared
        // ACTION_HIDE tag and ProgressDialogStrategy.
        val command =
            HideProgressDialogCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.run {
            for (view in this) {
                view.hideProgressDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Команда для установки слушателя жизненного цикла вью
     *
     * @property lifecycleListener слушатель жизненного цикла вью
     */
    open inner class SetLifecycleListenerCommand(
        val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<IRetailersView>(
        "setLifecycleListener",
        AddToEndSingleStrategy::class.java
    ) {
        /** Метод, применяющий полиморфную команду к конкртеному Вью */
        override fun apply(view: IRetailersView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Установка слушателя жизненного цикла вью
     *
     * @param listener слушатель
     */
    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        // Set and remove use different command classes under AddToEndSingleStrategy, so each keeps
        // only its own latest entry. After setLifecycleListener(A), removeLifecycleListener(A),
        // setLifecycleListener(B), the queue holds remove(A) and then set(B). A newly attached
        // view therefore ends with B set.
        val command =
            SetLifecycleListenerCommand(
                listener
            )
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.run {
            for (view in this) {
                view.setLifecycleListener(listener)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Команда для высвобождения слушателя жизненного цикла вью
     *
     * @property lifecycleListener слушатель жизненного цикла вью
     */
    open inner class RemoveLifecycleListenerCommand(
        val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<IRetailersView>(
        "removeLifecycleListener",
        AddToEndSingleStrategy::class.java
    ) {
        /** Метод, применяющий полиморфную команду к конкртеному Вью */
        override fun apply(view: IRetailersView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Высвобождение слушателя жизненного цикла вью
     *
     * @param listener слушатель жизненного цикла вью
     */
    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        // Removal is queued as its own command rather than deleting the earlier set command, so a
        // view that attaches later replays both calls in queue order.
        val command =
            RemoveLifecycleListenerCommand(
                listener
            )
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.run {
            for (view in this) {
                view.removeLifecycleListener(listener)
            }
            mViewCommands.afterApply(command)
        }
    }
}
