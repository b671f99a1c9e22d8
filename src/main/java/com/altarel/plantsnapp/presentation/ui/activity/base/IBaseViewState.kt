/*
 * Records each call made on the base view contract as a command and forwards it to the views that
 * are currently attached. Each method builds a command object and hands it to the command queue.
 * It then calls the same method on every attached view and lets the queue finish processing the
 * command. Because the queue sees the command before delivery, calls made while no view is
 * attached are still kept and replayed when a view attaches. What is kept depends on the strategy
 * each command class names.
 */
package com.altarel.plantsnapp.presentation.ui.activity.base

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

/**
 * The queue and view set come from MvpViewState: mViewCommands holds the pending commands and
 * mViews holds the views currently attached.
 */
class `IBaseView$$State` : MvpViewState<IBaseView>(), IBaseView {

    override fun onLogout() {
        val command = OnLogoutCommand()
        // Queuing happens before the empty-view check, so a logout issued while no view is
        // attached is stored and delivered on attach rather than dropped.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onLogout()
        }

        // afterApply runs only when at least one view received the call live; on the early return
        // above, the strategy's post-delivery step is skipped.
        mViewCommands.afterApply(command)
    }

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setAlertDismissListener(doOnDismiss)
        }

        mViewCommands.afterApply(command)
    }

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

    override fun showAlertDialog(alert: Alert) {
        // The 1 suffix gives this overload its own command class beside ShowAlertDialogCommand.
        // Both carry the tag showAlertDialog and AlertStrategy, so the strategy sees them under
        // the same tag.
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
     * AddToEndStrategy keeps every logout command in the queue, so each logout call is replayed,
     * in call order, to any view attached later.
     */
    inner class OnLogoutCommand : ViewCommand<IBaseView>("onLogout", AddToEndStrategy::class.java) {

        override fun apply(mvpView: IBaseView) {
            mvpView.onLogout()
        }
    }

    /**
     * AddToEndSingleStrategy drops earlier queued commands of this class before appending, so only
     * the newest dismiss listener, possibly null, is replayed.
     */
    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?)
        : ViewCommand<IBaseView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: IBaseView) {
            mvpView.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * Error handling shares AlertStrategy with the alert show and hide commands, so all four
     * alert-related commands are queued under that one custom strategy.
     */
    inner class HandleErrorCommand(val error: Throwable)
        : ViewCommand<IBaseView>("handleError", AlertStrategy::class.java) {

        override fun apply(mvpView: IBaseView) {
            mvpView.handleError(error)
        }
    }

    inner class ShowAlertDialogCommand(val message: String)
        : ViewCommand<IBaseView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(mvpView: IBaseView) {
            mvpView.showAlertDialog(message)
        }
    }

    inner class ShowAlertDialog1Command(val alert: Alert)
        : ViewCommand<IBaseView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(mvpView: IBaseView) {
            mvpView.showAlertDialog(alert)
        }
    }

    /**
     * Hide commands use the tag ACTION_HIDE instead of their method name. This one shares
     * AlertStrategy with the alert show commands, so that strategy receives show and hide calls
     * together.
     */
    inner class HideAlertDialogCommand
        : ViewCommand<IBaseView>("ACTION_HIDE", AlertStrategy::class.java) {

        override fun apply(mvpView: IBaseView) {
            mvpView.hideAlertDialog()
        }
    }

    inner class ShowProgressDialogCommand(val message: String?)
        : ViewCommand<IBaseView>("showProgressDialog", ProgressDialogStrategy::class.java) {

        override fun apply(mvpView: IBaseView) {
            mvpView.showProgressDialog(message)
        }
    }

    /**
     * Uses the same ACTION_HIDE tag as HideAlertDialogCommand, but is queued under
     * ProgressDialogStrategy, shared with ShowProgressDialogCommand.
     */
    inner class HideProgressDialogCommand
        : ViewCommand<IBaseView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {

        override fun apply(mvpView: IBaseView) {
            mvpView.hideProgressDialog()
        }
    }

    /**
     * Set and remove are separate classes, so AddToEndSingleStrategy dedupes each on its own.
     * Repeated sets keep only the newest, yet a set and a later remove both stay queued and replay
     * in order. Example: set(A), set(B), remove(B) leaves set(B) then remove(B).
     */
    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener)
        : ViewCommand<IBaseView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: IBaseView) {
            mvpView.setLifecycleListener(lifecycleListener)
        }
    }

    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener)
        : ViewCommand<IBaseView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: IBaseView) {
            mvpView.removeLifecycleListener(lifecycleListener)
        }
    }
}
