/*
 * Records every ITwitterView call as a command object and forwards it to each attached view, so a
 * view that attaches later can be brought up to date from mViewCommands. Each method follows the
 * same order: beforeApply lets the command's strategy rewrite the queue, the call returns early
 * when no view is attached, otherwise each view is called directly, and afterApply runs last. The
 * strategy class on each command decides what survives: the alert, error and progress commands
 * share the custom strategies, while the listener commands use AddToEndSingleStrategy, keyed by
 * their tag.
 */
package com.altarel.plantsnapp.presentation.presenter.twitter

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

/**
 * Состояние представления ITwitterView
 */
open class `ITwitterView$$State` : MvpViewState<ITwitterView>(), ITwitterView {

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        // Must run before the early return so that the command is queued even when no view is
        // attached.
        mViewCommands.beforeApply(command)

        // With no view attached, the command waits in the queue and afterApply does not run.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setAlertDismissListener(doOnDismiss)
        }

        // Runs only after every view has received the call, letting a strategy drop commands that
        // no longer need replaying.
        mViewCommands.afterApply(command)
    }

    /**
     * Shares AlertStrategy with both showAlertDialog variants, so an error replaces any alert
     * queued before it.
     */
    override fun handleError(error: Throwable) {
        val command = HandleErrorCommand(error)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.handleError(error)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showAlertDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The Alert overload gets its own command class, while its tag matches the String overload's.
     */
    override fun showAlertDialog(alert: Alert) {
        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showAlertDialog(alert)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideAlertDialog() {
        val command = HideAlertDialogCommand()
        mViewCommands.beforeApply(command)

        // If no view is attached, afterApply is skipped and the hide command stays queued in place
        // of the removed alert, so the hide, not the alert, is what remains.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideAlertDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgressDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideProgressDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(lifecycleListener)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setLifecycleListener(lifecycleListener)
        }

        mViewCommands.afterApply(command)
    }

    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(lifecycleListener)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.removeLifecycleListener(lifecycleListener)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Its tag differs from setLifecycleListener's, so AddToEndSingleStrategy keeps the latest of
     * each separately instead of letting one replace the other.
     */
    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener)
        : ViewCommand<ITwitterView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ITwitterView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener)
        : ViewCommand<ITwitterView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ITwitterView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * The ACTION_HIDE tag, not the class, is what ProgressDialogStrategy.afterApply checks before
     * dropping this command.
     */
    inner class HideProgressDialogCommand : ViewCommand<ITwitterView>("ACTION_HIDE",
        ProgressDialogStrategy::class.java) {
        override fun apply(view: ITwitterView) {
            view.hideProgressDialog()
        }
    }

    inner class ShowProgressDialogCommand(val message: String?)
        : ViewCommand<ITwitterView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: ITwitterView) {
            view.showProgressDialog(message)
        }
    }

    /**
     * Has the same ACTION_HIDE tag as the progress hide; AlertStrategy drops it after delivery.
     */
    inner class HideAlertDialogCommand : ViewCommand<ITwitterView>("ACTION_HIDE",
        AlertStrategy::class.java) {
        override fun apply(view: ITwitterView) {
            view.hideAlertDialog()
        }
    }

    inner class ShowAlertDialog1Command(val alert: Alert) : ViewCommand<ITwitterView>("showAlertDialog",
        AlertStrategy::class.java) {
        override fun apply(view: ITwitterView) {
            view.showAlertDialog(alert)
        }
    }

    inner class ShowAlertDialogCommand(val message: String) : ViewCommand<ITwitterView>("showAlertDialog",
        AlertStrategy::class.java) {
        override fun apply(view: ITwitterView) {
            view.showAlertDialog(message)
        }
    }

    /**
     * Its tag handleError differs, but AlertStrategy matches on strategy type rather than tag, so
     * it still replaces a queued alert.
     */
    inner class HandleErrorCommand(val throwable: Throwable)
        : ViewCommand<ITwitterView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: ITwitterView) {
            view.handleError(throwable)
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the newest dismiss listener, including a null one.
     */
    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?)
        : ViewCommand<ITwitterView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ITwitterView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }
}
