/*
 * Moxy view state for IProductDetailsView. Each view method wraps its arguments in a command,
 * records it with beforeApply, forwards the call to every attached view and then calls afterApply.
 * When no view is attached the method returns right after beforeApply, so the command stays queued
 * and MvpViewState replays it to views that attach later. The strategy class passed to each
 * command decides how it is kept relative to earlier ones.
 */
package com.altarel.plantsnapp.presentation.ui.activity.product

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

open class `IProductDetailsView$$State` : MvpViewState<IProductDetailsView>(), IProductDetailsView {

    override fun setAlertDismissListener(alertDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(alertDismiss)
        // beforeApply runs before the empty check, so the command is recorded even with no view
        // attached; afterApply is reached only once the views have received the call.
        mViewCommands.beforeApply(command)
        // The same null-or-empty guard is repeated in every method, so afterApply never runs for a
        // call that reached no view.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setAlertDismissListener(alertDismiss)
        }
        mViewCommands.afterApply(command)
    }

    override fun handleError(throwable: Throwable) {
        val command = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.handleError(throwable)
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
     * The Alert overload records ShowAlertDialog1Command, a separate class from the String
     * overload's command, though both carry the tag "showAlertDialog".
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

    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setLifecycleListener(listener)
        }
        mViewCommands.afterApply(command)
    }

    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.removeLifecycleListener(listener)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * With AddToEndSingleStrategy only the latest command of this class stays queued. Set and
     * remove are separate classes, so a later set does not drop an earlier remove; replay applies
     * them in their queued order.
     */
    inner class RemoveLifecycleListenerCommand(@JvmField val lifecycleListener: MvpLifecycleListener) : ViewCommand<IProductDetailsView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IProductDetailsView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    inner class SetLifecycleListenerCommand(@JvmField val lifecycleListener: MvpLifecycleListener) : ViewCommand<IProductDetailsView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IProductDetailsView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Shares the "ACTION_HIDE" tag with HideAlertDialogCommand but uses ProgressDialogStrategy
     * instead of AlertStrategy. Its show counterpart is tagged "showProgressDialog".
     */
    inner class HideProgressDialogCommand : ViewCommand<IProductDetailsView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {

        override fun apply(view: IProductDetailsView) {
            view.hideProgressDialog()
        }
    }

    /**
     * The message is nullable and is passed to the view unchanged, including null.
     */
    inner class ShowProgressDialogCommand(@JvmField val message: String?) : ViewCommand<IProductDetailsView>("showProgressDialog", ProgressDialogStrategy::class.java) {

        override fun apply(view: IProductDetailsView) {
            view.showProgressDialog(message)
        }
    }

    inner class HideAlertDialogCommand : ViewCommand<IProductDetailsView>("ACTION_HIDE", AlertStrategy::class.java) {

        override fun apply(view: IProductDetailsView) {
            view.hideAlertDialog()
        }
    }

    /**
     * The "1" suffix only separates this Alert-carrying command from the String one below; both
     * apply showAlertDialog.
     */
    inner class ShowAlertDialog1Command(@JvmField val alert: Alert) : ViewCommand<IProductDetailsView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(view: IProductDetailsView) {
            view.showAlertDialog(alert)
        }
    }

    inner class ShowAlertDialogCommand(@JvmField val message: String) : ViewCommand<IProductDetailsView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(view: IProductDetailsView) {
            view.showAlertDialog(message)
        }
    }

    /**
     * Uses AlertStrategy, so errors are queued under the same strategy as the alert dialog
     * commands.
     */
    inner class HandleErrorCommand(@JvmField val throwable: Throwable) : ViewCommand<IProductDetailsView>("handleError", AlertStrategy::class.java) {

        override fun apply(view: IProductDetailsView) {
            view.handleError(throwable)
        }
    }

    /**
     * The nullable callback is stored and handed to each view as is, so a null clears nothing here
     * and simply reaches the view as null.
     */
    inner class SetAlertDismissListenerCommand(@JvmField val doOnDismiss: (() -> Unit)?) : ViewCommand<IProductDetailsView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IProductDetailsView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }
}
