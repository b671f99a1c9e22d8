/*
 * Turns each splash view call below into a Moxy command, so the call reaches the views attached
 * now and can be replayed to views that attach later. Each override first wraps its arguments in
 * the matching inner ViewCommand and passes it to mViewCommands.beforeApply. It then calls the
 * same method on every attached view and finally calls afterApply. The strategy class in each
 * command's constructor decides how the command is kept in the queue, and the tag string names it
 * there.
 */
package com.altarel.plantsnapp.presentation.ui.activity.splash

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `ISplashView$$State` : MvpViewState<ISplashView>(), ISplashView {

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)

        // With no view attached nothing is shown now. The command stays queued from beforeApply,
        // and afterApply is skipped.
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.setAlertDismissListener(doOnDismiss)
        }

        mViewCommands.afterApply(command)
    }

    override fun handleError(t: Throwable) {
        val command = HandleErrorCommand(t)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.handleError(t)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.showAlertDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAlertDialog(alert: Alert) {
        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.showAlertDialog(alert)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideAlertDialog() {
        val command = HideAlertDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.hideAlertDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressDialog(title: String?) {
        val command = ShowProgressDialogCommand(title)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.showProgressDialog(title)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.hideProgressDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(lifecycleListener)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.setLifecycleListener(lifecycleListener)
        }

        mViewCommands.afterApply(command)
    }

    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(lifecycleListener)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews!!.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.removeLifecycleListener(lifecycleListener)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy a newer command of this class replaces the earlier one in the
     * queue. A view that attaches later therefore gets only the latest dismiss listener, and a
     * null listener is queued the same way.
     */
    inner class SetAlertDismissListenerCommand(
            val doOnDismiss: (() -> Unit)?
    ) : ViewCommand<ISplashView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISplashView) = view.setAlertDismissListener(doOnDismiss)
    }

    /**
     * The throwable is held in the command and queued under AlertStrategy, the same strategy used
     * by the alert show and hide commands.
     */
    inner class HandleErrorCommand(
            val throwable: Throwable
    ) : ViewCommand<ISplashView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: ISplashView) = view.handleError(throwable)
    }

    inner class ShowAlertDialogCommand(
            val message: String
    ) : ViewCommand<ISplashView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: ISplashView) = view.showAlertDialog(message)
    }

    /**
     * The Alert overload needs its own command class. It reuses the tag of the String overload and
     * the same AlertStrategy, so the two differ only in argument type.
     */
    inner class ShowAlertDialog1Command(
            val alert: Alert
    ) : ViewCommand<ISplashView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: ISplashView) = view.showAlertDialog(alert)
    }

    /**
     * The tag ACTION_HIDE is also used by HideProgressDialogCommand. The two commands differ only
     * in their strategy class.
     */
    inner class HideAlertDialogCommand : ViewCommand<ISplashView>(
            "ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: ISplashView) = view.hideAlertDialog()
    }

    /**
     * message holds the nullable title passed to showProgressDialog and is handed back unchanged
     * when the command is applied.
     */
    inner class ShowProgressDialogCommand(
            val message: String?
    ) : ViewCommand<ISplashView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: ISplashView) = view.showProgressDialog(message)
    }

    inner class HideProgressDialogCommand : ViewCommand<ISplashView>(
            "ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: ISplashView) = view.hideProgressDialog()
    }

    /**
     * Set and remove are separate classes, so under AddToEndSingleStrategy the queue keeps at most
     * the latest set command and the latest remove command, each with its own listener.
     */
    inner class SetLifecycleListenerCommand (
            val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<ISplashView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISplashView) = view.setLifecycleListener(lifecycleListener)
    }

    inner class RemoveLifecycleListenerCommand (
            val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<ISplashView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISplashView) = view.removeLifecycleListener(lifecycleListener)
    }

}
