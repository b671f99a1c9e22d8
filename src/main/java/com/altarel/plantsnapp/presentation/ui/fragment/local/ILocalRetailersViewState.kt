/*
 * Stands between the presenter and any attached retailers views, recording each view call as a
 * command so that it can be replayed. Every override builds a command and passes it to the command
 * queue's beforeApply, so the command's strategy can add or drop queued entries. It then forwards
 * the call to each attached view and calls afterApply. With no view attached, the call returns
 * right after beforeApply, which leaves the command queued for the next view that attaches. Each
 * inner command class holds the call's arguments and names a tag and a strategy, and its apply
 * repeats the original call on a given view.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.local

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `ILocalRetailersView$$State` : MvpViewState<ILocalRetailersView>(), ILocalRetailersView {
    /**
     * Delivers a page of retailers; the command keeps the same list reference for replay, so any
     * later change to that list shows when the command is reapplied.
     */
    override fun onRetailersLoaded(items: List<Retailer>) {
        val command = OnRetailersLoadedCommand(items)
        mViewCommands.beforeApply(command)

        // With no view to notify, the command stays queued from beforeApply and afterApply is
        // skipped.
        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.onRetailersLoaded(items)
        }

        // Runs only after every attached view got the call, letting the strategy adjust the queue
        // once the command has been applied.
        mViewCommands.afterApply(command)
    }

    /**
     * Reset goes through the same queue under its own tag, so a view that attaches later sees it
     * in order with the delivered pages.
     */
    override fun onResetPagination() {
        val command = OnResetPaginationCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.onResetPagination()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * [IView] View State implementation
     * */

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        // Under AddToEndSingleStrategy a newer command with this tag replaces the queued one, so
        // only the latest dismiss callback, possibly null, is replayed.
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.setAlertDismissListener(doOnDismiss)
        }

        mViewCommands.afterApply(command)
    }

    override fun handleError(throwable: Throwable) {
        val command = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.handleError(throwable)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.showAlertDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAlertDialog(alert: Alert) {
        // Both showAlertDialog overloads share one tag, so the queue strategy treats a plain
        // message and an Alert object as the same kind of command.
        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.showAlertDialog(alert)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideAlertDialog() {
        // Hiding uses the tag ACTION_HIDE, which the progress hide command also uses; the two
        // commands differ only by strategy class.
        val command = HideAlertDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.hideAlertDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.showProgressDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.hideProgressDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(lifecycleListener)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.setLifecycleListener(lifecycleListener)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Set and remove carry different tags, so under AddToEndSingleStrategy a remove does not evict
     * the matching set. Both stay queued and replay in the order they last arrived.
     */
    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(lifecycleListener)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        mViews.forEach { view ->
            view.removeLifecycleListener(lifecycleListener)
        }

        mViewCommands.afterApply(command)
    }


    /**
     * Command for a delivered page; its tag is the method name, unlike the reset command's
     * PAGINATION_RESET tag.
     */
    inner class OnRetailersLoadedCommand(val items: List<Retailer>) :
        ViewCommand<ILocalRetailersView>(
            "onRetailersLoaded",
            PaginationStrategy::class.java
        ) {
        override fun apply(view: ILocalRetailersView) {
            view.onRetailersLoaded(items)
        }
    }

    inner class OnResetPaginationCommand :
        ViewCommand<ILocalRetailersView>(
            "PAGINATION_RESET",
            PaginationStrategy::class.java
        ) {
        override fun apply(view: ILocalRetailersView) {
            view.onResetPagination()
        }
    }
    /**
     * [IView] View commands implementation
     * */

    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) :
        ViewCommand<ILocalRetailersView>(
            "setAlertDismissListener",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ILocalRetailersView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    inner class HandleErrorCommand(val throwable: Throwable) :
        ViewCommand<ILocalRetailersView>(
            "handleError",
            AlertStrategy::class.java
        ) {
        override fun apply(view: ILocalRetailersView) {
            view.handleError(throwable)
        }
    }

    inner class ShowAlertDialogCommand(val message: String) :
        ViewCommand<ILocalRetailersView>(
            "showAlertDialog",
            AlertStrategy::class.java
        ) {

        override fun apply(view: ILocalRetailersView) {
            view.showAlertDialog(message)
        }
    }

    /**
     * Second showAlertDialog overload; the 1 in the class name only keeps it apart from
     * ShowAlertDialogCommand.
     */
    inner class ShowAlertDialog1Command(val alert: Alert) :
        ViewCommand<ILocalRetailersView>(
            "showAlertDialog",
            AlertStrategy::class.java
        ) {

        override fun apply(view: ILocalRetailersView) {
            view.showAlertDialog(alert)
        }
    }

    inner class HideAlertDialogCommand :
        ViewCommand<ILocalRetailersView>(
            "ACTION_HIDE",
            AlertStrategy::class.java
        ) {

        override fun apply(view: ILocalRetailersView) {
            view.hideAlertDialog()
        }
    }

    inner class ShowProgressDialogCommand(val message: String?) :
        ViewCommand<ILocalRetailersView>(
            "showProgressDialog",
            ProgressDialogStrategy::class.java
        ) {

        override fun apply(view: ILocalRetailersView) {
            view.showProgressDialog(message)
        }
    }

    inner class HideProgressDialogCommand :
        ViewCommand<ILocalRetailersView>(
            "ACTION_HIDE",
            ProgressDialogStrategy::class.java
        ) {

        override fun apply(view: ILocalRetailersView) {
            view.hideProgressDialog()
        }
    }

    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<ILocalRetailersView>(
            "setLifecycleListener",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: ILocalRetailersView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<ILocalRetailersView>(
            "removeLifecycleListener",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: ILocalRetailersView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }
}
