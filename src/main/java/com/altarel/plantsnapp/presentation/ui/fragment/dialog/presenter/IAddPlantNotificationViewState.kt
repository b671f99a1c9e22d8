/*
 * Relays IAddPlantNotificationView calls from a presenter to each attached view. It also records
 * every call as a ViewCommand so the MVP library can replay it to views that attach later. Each
 * override follows the same sequence: build a command, let mViewCommands apply its strategy to the
 * stored queue, stop if no view is attached, otherwise call every view and then report the command
 * as applied. The strategy class passed to each command decides what stays queued.
 * AddToEndStrategy and AddToEndSingleStrategy come from the library, while AlertStrategy and
 * ProgressDialogStrategy are app classes.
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

class `IAddPlantNotificationView$$State` : MvpViewState<IAddPlantNotificationView>(),
    IAddPlantNotificationView {
    /**
     * Appended on every call, so two removals made while no view is attached are replayed as two
     * onPlantRemoved calls once a view attaches.
     */
    override fun onPlantRemoved() {
        val command = OnPlantRemovedCommand()
        // beforeApply runs before the null/empty check so the command is queued even when there is
        // no view to deliver it to yet.
        mViewCommands.beforeApply(command)

        // With no view attached the method returns after queuing and skips afterApply; delivery
        // then waits for the replay on attach.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onPlantRemoved()
        }

        // Reached only after every attached view got the call, so the strategy updates the queue
        // once delivery has happened.
        mViewCommands.afterApply(command)
    }

    inner class OnPlantRemovedCommand : ViewCommand<IAddPlantNotificationView>("onPlantRemoved",AddToEndStrategy::class.java){
        override fun apply(view: IAddPlantNotificationView) { view.onPlantRemoved() }
    }


    /**
     * Queued with AddToEndSingleStrategy, which drops any earlier command of the same class:
     * setting listener A and then B leaves only B to replay, and a null listener is queued the
     * same way.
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

    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) : ViewCommand<IAddPlantNotificationView>("setAlertDismissListener",AddToEndSingleStrategy::class.java){
        override fun apply(view: IAddPlantNotificationView) { view.setAlertDismissListener(doOnDismiss) }
    }

    /**
     * Errors and both alert overloads share AlertStrategy, so that app strategy, not this class,
     * decides what survives in the queue.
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

    inner class HandleErrorCommand(val throwable: Throwable) : ViewCommand<IAddPlantNotificationView>("handleError",AlertStrategy::class.java){
        override fun apply(view: IAddPlantNotificationView) { view.handleError(throwable) }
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

    inner class ShowAlertDialogCommand(val message: String) : ViewCommand<IAddPlantNotificationView>("showAlertDialog",AlertStrategy::class.java){
        override fun apply(view: IAddPlantNotificationView) { view.showAlertDialog(message) }
    }

    override fun showAlertDialog(alert: Alert) {
        // The Alert overload needs its own command class name, though it keeps the same
        // "showAlertDialog" tag as the String version.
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

    inner class ShowAlertDialog1Command(val alert: Alert) : ViewCommand<IAddPlantNotificationView>("showAlertDialog",AlertStrategy::class.java){
        override fun apply(view: IAddPlantNotificationView) { view.showAlertDialog(alert) }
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
     * Tagged "ACTION_HIDE" instead of its method name; the progress hide command uses the same
     * tag, and the two differ only by strategy class.
     */
    inner class HideAlertDialogCommand : ViewCommand<IAddPlantNotificationView>("ACTION_HIDE",AlertStrategy::class.java){
        override fun apply(view: IAddPlantNotificationView) { view.hideAlertDialog() }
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

    inner class ShowProgressDialogCommand(val message: String?) : ViewCommand<IAddPlantNotificationView>("showProgressDialog",ProgressDialogStrategy::class.java){
        override fun apply(view: IAddPlantNotificationView) { view.showProgressDialog(message) }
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

    inner class HideProgressDialogCommand : ViewCommand<IAddPlantNotificationView>("ACTION_HIDE",ProgressDialogStrategy::class.java){
        override fun apply(view: IAddPlantNotificationView) { view.hideProgressDialog() }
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

    /**
     * Only the latest setLifecycleListener stays in the queue, because AddToEndSingleStrategy
     * replaces earlier commands of this class.
     */
    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IAddPlantNotificationView>("setLifecycleListener",AddToEndSingleStrategy::class.java){
        override fun apply(view: IAddPlantNotificationView) { view.setLifecycleListener(lifecycleListener) }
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
     * Has its own class, so the queue keeps at most one remove command beside one set command.
     * After set(A), remove(A), set(B), the queue holds remove(A) then set(B), and they are
     * replayed in that order.
     */
    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IAddPlantNotificationView>("removeLifecycleListener",AddToEndSingleStrategy::class.java){
        override fun apply(view: IAddPlantNotificationView) { view.removeLifecycleListener(lifecycleListener) }
    }
}
