/*
 * Relays IPlansView calls to the attached views and records each one as a library ViewCommand, so
 * a view that attaches after the call still receives it. Every method runs the same steps in a
 * fixed order: create the command, pass it to mViewCommands.beforeApply so its strategy edits the
 * stored queue, return early when mViews is null or empty, otherwise invoke each view and finish
 * with afterApply. How long a command stays queued depends only on the strategy class named in its
 * constructor.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `IPlansView$$State` : MvpViewState<IPlansView>(),
    IPlansView {
    /**
     * Uses AddToEndStrategy, so a purchase reported while detached is kept and replayed; three
     * calls mean three replayed subscriptionPurchased calls.
     */
    override fun subscriptionPurchased() {
        val command = SubscriptionPurchasedCommand()
        // Queuing happens first and unconditionally, which is why the early return below loses
        // nothing.
        mViewCommands.beforeApply(command)

        // With no attached view, the call stays in the queue for replay and afterApply is not run.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.subscriptionPurchased()
        }

        // Runs only after delivery to all attached views, which gives the strategy its chance to
        // adjust the queue for a command already shown.
        mViewCommands.afterApply(command)
    }

    inner class SubscriptionPurchasedCommand : ViewCommand<IPlansView>("subscriptionPurchased",AddToEndStrategy::class.java){
        override fun apply(view: IPlansView) { view.subscriptionPurchased() }
    }


    /**
     * AddToEndSingleStrategy keeps only the newest command of this class, so only the last dismiss
     * callback is restored on reattach.
     */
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

    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) : ViewCommand<IPlansView>("setAlertDismissListener",AddToEndSingleStrategy::class.java){
        override fun apply(view: IPlansView) { view.setAlertDismissListener(doOnDismiss) }
    }

    /**
     * handleError, both showAlertDialog overloads and hideAlertDialog all go through
     * AlertStrategy, and that app class sets their queue rules.
     */
    override fun handleError(e: Throwable) {
        val command = HandleErrorCommand(e)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.handleError(e)
        }

        mViewCommands.afterApply(command)
    }

    inner class HandleErrorCommand(val throwable: Throwable) : ViewCommand<IPlansView>("handleError",AlertStrategy::class.java){
        override fun apply(view: IPlansView) { view.handleError(throwable) }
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

    inner class ShowAlertDialogCommand(val message: String) : ViewCommand<IPlansView>("showAlertDialog",AlertStrategy::class.java){
        override fun apply(view: IPlansView) { view.showAlertDialog(message) }
    }

    override fun showAlertDialog(alert: Alert) {
        // Builds ShowAlertDialog1Command because the Alert overload cannot reuse the String
        // version's class name; both carry the tag "showAlertDialog".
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

    inner class ShowAlertDialog1Command(val alert: Alert) : ViewCommand<IPlansView>("showAlertDialog",AlertStrategy::class.java){
        override fun apply(view: IPlansView) { view.showAlertDialog(alert) }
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

    /**
     * The tag "ACTION_HIDE" is passed to AlertStrategy in place of the method name;
     * HideProgressDialogCommand carries the same tag under ProgressDialogStrategy.
     */
    inner class HideAlertDialogCommand : ViewCommand<IPlansView>("ACTION_HIDE",AlertStrategy::class.java){
        override fun apply(view: IPlansView) { view.hideAlertDialog() }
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

    /**
     * The nullable message is stored as passed and handed unchanged to each view on replay.
     */
    inner class ShowProgressDialogCommand(val message: String?) : ViewCommand<IPlansView>("showProgressDialog",ProgressDialogStrategy::class.java){
        override fun apply(view: IPlansView) { view.showProgressDialog(message) }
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

    inner class HideProgressDialogCommand : ViewCommand<IPlansView>("ACTION_HIDE",ProgressDialogStrategy::class.java){
        override fun apply(view: IPlansView) { view.hideProgressDialog() }
    }

    /**
     * Setting a listener again replaces the queued set command, since AddToEndSingleStrategy
     * removes the earlier one of the same class.
     */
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

    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IPlansView>("setLifecycleListener",AddToEndSingleStrategy::class.java){
        override fun apply(view: IPlansView) { view.setLifecycleListener(lifecycleListener) }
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
     * This class is separate from the set command, so the queue can hold one of each, and their
     * order decides whether replay ends with a listener set or removed.
     */
    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IPlansView>("removeLifecycleListener",AddToEndSingleStrategy::class.java){
        override fun apply(view: IPlansView) { view.removeLifecycleListener(lifecycleListener) }
    }
}
