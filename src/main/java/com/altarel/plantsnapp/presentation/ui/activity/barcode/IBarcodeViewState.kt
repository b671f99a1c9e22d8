/*
 * Sits between the presenter and its views. Each IBarcodeView call becomes a command object that
 * is recorded in the library's command queue and forwarded to every attached view. beforeApply
 * lets the command's strategy edit the queue first. afterApply runs only after at least one view
 * received the call. Commands recorded while no view is attached stay queued, so the library
 * replays them when a view attaches again, for example after the activity is recreated. The
 * strategy class and tag chosen per command decide what each one replaces or keeps.
 */
package com.altarel.plantsnapp.presentation.ui.activity.barcode

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `IBarcodeView$$State`: MvpViewState<IBarcodeView>(), IBarcodeView {

    /**
     * AddToEndSingleStrategy drops any earlier command of this class before queuing, so only the
     * latest listener is replayed. For example, set(A) then set(B) leaves only set(B) in the
     * queue.
     */
    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener)
        : ViewCommand<IBarcodeView>( "setLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IBarcodeView) {
            view.setLifecycleListener(lifecycleListener)
        }

    }

    /**
     * This is a separate class from SetLifecycleListenerCommand, so a queued removal does not
     * displace a queued set, and both replay in queue order.
     */
    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener)
        : ViewCommand<IBarcodeView>( "removeLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IBarcodeView) {
            view.removeLifecycleListener(lifecycleListener)
        }

    }

    /**
     * Shares the ACTION_HIDE tag with HideAlertDialogCommand, but ProgressDialogStrategy rather
     * than AlertStrategy handles it.
     */
    inner class HideProgressDialogCommand
        : ViewCommand<IBarcodeView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {

        override fun apply(view: IBarcodeView) {
            view.hideProgressDialog()
        }

    }

    /**
     * The message may be null and is passed through unchanged.
     */
    inner class ShowProgressDialogCommand(val message: String?)
        : ViewCommand<IBarcodeView>("showProgressDialog", ProgressDialogStrategy::class.java) {

        override fun apply(view: IBarcodeView) {
            view.showProgressDialog(message)
        }

    }

    /**
     * Also single-of-type, so only the newest dismiss callback survives in the queue, even when
     * that callback is null.
     */
    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?): ViewCommand<IBarcodeView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IBarcodeView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * AlertStrategy governs this command along with the alert show and error commands.
     */
    inner class HideAlertDialogCommand
        : ViewCommand<IBarcodeView>("ACTION_HIDE", AlertStrategy::class.java) {

        override fun apply(view: IBarcodeView) {
            view.hideAlertDialog()
        }

    }

    inner class ShowAlertDialogCommand(val message: String): ViewCommand<IBarcodeView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(view: IBarcodeView) {
            view.showAlertDialog(message)
        }

    }

    /**
     * Serves the showAlertDialog overload that takes an Alert. It carries the same tag as the
     * String overload, and only the class and argument type differ.
     */
    inner class ShowAlertDialog1Command(val alert: Alert): ViewCommand<IBarcodeView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(view: IBarcodeView) {
            view.showAlertDialog(alert)
        }

    }

    /**
     * Queued under AlertStrategy, so the same strategy decides how errors sit among the alert
     * commands.
     */
    inner class HandleErrorCommand(val throwable: Throwable): ViewCommand<IBarcodeView>("handleError", AlertStrategy::class.java) {

        override fun apply(view: IBarcodeView) {
            view.handleError(throwable)
        }

    }

    /**
     * AddToEndStrategy appends without removing older entries, so a finish queued while detached
     * is still delivered to the next attached view.
     */
    inner class FinishActivityCommand : ViewCommand<IBarcodeView>("finishActivity", AddToEndStrategy::class.java) {

        override fun apply(view: IBarcodeView?) {
            view!!.finishActivity()
        }

    }

    override fun finishActivity() {
        val command = FinishActivityCommand()
        // The command is queued before the empty check, so the finish is kept even when no view is
        // attached.
        mViewCommands.beforeApply(command)

        // Covers both a null and an empty view set. In either case afterApply is skipped and the
        // command waits in the queue.
        if (mViews== null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.finishActivity()
        }

        // Runs only after every attached view has received the call.
        mViewCommands.afterApply(command)
    }

    /**
     * Follows the same flow as finishActivity: record the command, forward it to each view, then
     * call afterApply, and only when views exist.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = this.SetAlertDismissListenerCommand(doOnDismiss)
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in mViews) {
                view.setAlertDismissListener(doOnDismiss)
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * The command holds the throwable, so the throwable stays referenced for as long as the
     * command remains queued.
     */
    override fun handleError(throwable: Throwable) {
        val command = this.HandleErrorCommand(throwable)
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in mViews) {
                view.handleError(throwable)
            }

            this.mViewCommands.afterApply(command)
        }
    }
    /**
     * Told apart from the Alert overload below by command class, not by tag.
     */
    override fun showAlertDialog(message: String) {
        val command = this.ShowAlertDialogCommand(message)
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in mViews) {
                view.showAlertDialog(message)
            }

            this.mViewCommands.afterApply(command)
        }
    }

    override fun showAlertDialog(alert: Alert) {
        val command = this.ShowAlertDialog1Command(alert)
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in mViews) {
                view.showAlertDialog(alert)
            }

            this.mViewCommands.afterApply(command)
        }
    }

    override fun hideAlertDialog() {
        val command = this.HideAlertDialogCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in mViews) {
                view.hideAlertDialog()
            }

            this.mViewCommands.afterApply(command)
        }
    }

    override fun showProgressDialog(message: String?) {
        val command = this.ShowProgressDialogCommand(message)
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in mViews) {
                view.showProgressDialog(message)
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * ProgressDialogStrategy decides what this hide does to a queued showProgressDialog command.
     */
    override fun hideProgressDialog() {
        val command = this.HideProgressDialogCommand()
        this.mViewCommands.beforeApply(command)

        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in mViews) {
                view.hideProgressDialog()
            }

            this.mViewCommands.afterApply(command)
        }
    }

    /**
     * Uses the early-return form of the same flow, so no afterApply happens without views.
     */
    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command = this.SetLifecycleListenerCommand(lifecycleListener)
        this.mViewCommands.beforeApply(command)

        if (this.mViews == null || this.mViews.isEmpty())
            return

        for (view in mViews) {
            view.setLifecycleListener(lifecycleListener)
        }

        this.mViewCommands.afterApply(command)
    }

    /**
     * Recorded even when no view is attached, so a later view receives the removal on replay.
     */
    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command = this.RemoveLifecycleListenerCommand(lifecycleListener)
        this.mViewCommands.beforeApply(command)

        if (this.mViews == null || this.mViews.isEmpty())
            return

        for (view in mViews) {
            view.removeLifecycleListener(lifecycleListener)
        }

        this.mViewCommands.afterApply(command)
    }
}
