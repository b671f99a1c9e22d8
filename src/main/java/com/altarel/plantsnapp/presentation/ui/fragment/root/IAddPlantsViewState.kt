/*
 * Records each IAddPlantsView call and forwards it, so presenter output reaches the screen even
 * while no view is attached. Each override wraps its arguments in a ViewCommand and passes it to
 * mViewCommands.beforeApply, which lets the command's strategy place it in the queue. It then
 * calls the same method on every view in mViews and finally calls afterApply. With no view
 * attached the method returns after queueing, and the command waits to be replayed through its
 * apply method. The inner command classes differ only in the argument they keep, their tag and
 * their strategy class, which decides how they join or replace earlier queued commands.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

// Moxy finds this view state by its generated class name.
class `IAddPlantsView$$State` : MvpViewState<IAddPlantsView>(), IAddPlantsView {
    /**
     * Queued under AddToEndSingleStrategy, so a newer call evicts the earlier command of this
     * class: setting A and then B leaves only B to replay. A null doOnDismiss is stored and
     * forwarded like any other value.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        // With no view attached, beforeApply has already queued the command and the method stops
        // here, so afterApply is skipped.
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.setAlertDismissListener(doOnDismiss)
        }
        // Reached only after every attached view has handled the call, so the strategy adjusts the
        // queue for a command that was actually applied.
        mViewCommands.afterApply(command)
    }

    /**
     * Uses AlertStrategy like the alert dialog commands, so errors and alerts share the same queue
     * handling.
     */
    override fun handleError(e: Throwable) {
        val command = HandleErrorCommand(e)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.handleError(e)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The String overload builds ShowAlertDialogCommand and the Alert overload below builds
     * ShowAlertDialog1Command; both carry the tag "showAlertDialog".
     */
    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.showAlertDialog(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showAlertDialog(alert: Alert) {
        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.showAlertDialog(alert)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Carries the tag "ACTION_HIDE" under AlertStrategy; HideProgressDialogCommand carries the
     * same tag under ProgressDialogStrategy.
     */
    override fun hideAlertDialog() {
        val command = HideAlertDialogCommand()
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.hideAlertDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The message may be null and is stored and forwarded unchanged.
     */
    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.showProgressDialog(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.hideProgressDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Set and remove are separate command classes, so one never evicts the other. For example,
     * set(A), remove(A), set(B) leaves remove(A) followed by set(B) in the queue, because set(B)
     * replaces set(A).
     */
    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.setLifecycleListener(listener)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Queued as well, so a view attached later also replays the removal in its queue position.
     */
    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.removeLifecycleListener(listener)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the listener so that apply can repeat the removal on a view attached after the
     * original call.
     */
    inner class RemoveLifecycleListenerCommand(
            val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<IAddPlantsView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IAddPlantsView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    inner class SetLifecycleListenerCommand(
            val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<IAddPlantsView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IAddPlantsView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Holds no argument; its tag is "ACTION_HIDE" rather than its method name.
     */
    inner class HideProgressDialogCommand
        : ViewCommand<IAddPlantsView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: IAddPlantsView) {
            view.hideProgressDialog()
        }
    }

    inner class ShowProgressDialogCommand(
            val message: String?
    ) : ViewCommand<IAddPlantsView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: IAddPlantsView) {
            view.showProgressDialog(message)
        }
    }

    inner class HideAlertDialogCommand
        : ViewCommand<IAddPlantsView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: IAddPlantsView) {
            view.hideAlertDialog()
        }
    }

    /**
     * The 1 in its name separates it from the String overload's command.
     */
    inner class ShowAlertDialog1Command(
            val alert: Alert
    ) : ViewCommand<IAddPlantsView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IAddPlantsView) {
            view.showAlertDialog(alert)
        }
    }

    inner class ShowAlertDialogCommand(
            val message: String
    ) : ViewCommand<IAddPlantsView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IAddPlantsView) {
            view.showAlertDialog(message)
        }
    }

    /**
     * Stores the throwable so that replay shows the same error on a newly attached view.
     */
    inner class HandleErrorCommand(
            val throwable: Throwable
    ) : ViewCommand<IAddPlantsView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: IAddPlantsView) {
            view.handleError(throwable)
        }
    }

    inner class SetAlertDismissListenerCommand(
            val doOnDismiss: (() -> Unit)?
    ) : ViewCommand<IAddPlantsView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IAddPlantsView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }
}
