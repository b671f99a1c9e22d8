/*
 * Sits between a presenter and its attached IProductView instances, recording each call as a
 * command so it can be replayed to views that attach later. Every method follows the same order:
 * wrap the arguments in a command, pass it to mViewCommands.beforeApply, return early if no view
 * is attached, otherwise forward the call to each view, then call afterApply. The strategy class
 * given to each command decides how the stored queue changes. AddToEndStrategy keeps every product
 * load, AddToEndSingleStrategy keeps only the newest command of its class, and AlertStrategy and
 * ProgressDialogStrategy govern the dialog commands.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.product

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

open class `IProductView$$State` : MvpViewState<IProductView>(), IProductView {

    /**
     * With a view attached, the product goes straight to each view. The command still stays in the
     * queue under AddToEndStrategy, so a view that attaches later replays every load in order.
     */
    override fun onProductLoaded(product: Product) {
        val command = OnProductLoadedCommand(product)
        mViewCommands.beforeApply(command)

        // Returning early skips afterApply but not the queueing done by beforeApply, so the call
        // is not lost. For example, a product loaded while the screen is detached is delivered
        // when a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onProductLoaded(product)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A null doOnDismiss is recorded like any other value. Because this command uses
     * AddToEndSingleStrategy, a later call replaces the earlier one in the queue, so only the last
     * listener is replayed.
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

    /**
     * Errors go through AlertStrategy, the same strategy as the alert commands, so how they are
     * queued is decided there and not here.
     */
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

    /**
     * msg may be null and is passed to each view unchanged.
     */
    override fun showProgressDialog(msg: String?) {
        val command = ShowProgressDialogCommand(msg)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgressDialog(msg)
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

    /**
     * Set and remove are separate command classes, so AddToEndSingleStrategy only collapses
     * repeats of the same class. After set(A), set(B), remove(B), the queue holds set(B) then
     * remove(B), and a newly attached view replays both in that order.
     */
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

    inner class OnProductLoadedCommand(val product: Product) : ViewCommand<IProductView>(
        "onProductLoaded",
        AddToEndStrategy::class.java
    ) {

        override fun apply(mvpView: IProductView) {
            mvpView.onProductLoaded(product)
        }
    }

    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) : ViewCommand<IProductView>(
        "setAlertDismissListener",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(mvpView: IProductView) {
            mvpView.setAlertDismissListener(doOnDismiss)
        }
    }

    inner class HandleErrorCommand(val throwable: Throwable) : ViewCommand<IProductView>(
        "handleError",
        AlertStrategy::class.java
    ) {

        override fun apply(mvpView: IProductView) {
            mvpView.handleError(throwable)
        }
    }

    inner class ShowAlertDialogCommand(val message: String) : ViewCommand<IProductView>(
        "showAlertDialog",
        AlertStrategy::class.java
    ) {

        override fun apply(mvpView: IProductView) {
            mvpView.showAlertDialog(message)
        }
    }

    /**
     * Shares the showAlertDialog tag with ShowAlertDialogCommand. The 1 suffix keeps the Alert
     * overload a distinct class, so its apply calls the Alert version rather than the String one.
     */
    inner class ShowAlertDialog1Command(val alert: Alert) : ViewCommand<IProductView>(
        "showAlertDialog",
        AlertStrategy::class.java
    ) {

        override fun apply(mvpView: IProductView) {
            mvpView.showAlertDialog(alert)
        }
    }

    /**
     * Uses the tag ACTION_HIDE, which HideProgressDialogCommand also uses. The two differ only by
     * strategy class, so the tag alone cannot tell which dialog a hide targets.
     */
    inner class HideAlertDialogCommand : ViewCommand<IProductView>(
        "ACTION_HIDE",
        AlertStrategy::class.java
    ) {

        override fun apply(mvpView: IProductView) {
            mvpView.hideAlertDialog()
        }
    }

    inner class ShowProgressDialogCommand(val message: String?) : ViewCommand<IProductView>(
        "showProgressDialog",
        ProgressDialogStrategy::class.java
    ) {

        override fun apply(mvpView: IProductView) {
            mvpView.showProgressDialog(message)
        }
    }

    inner class HideProgressDialogCommand : ViewCommand<IProductView>(
        "ACTION_HIDE",
        ProgressDialogStrategy::class.java
    ) {

        override fun apply(mvpView: IProductView) {
            mvpView.hideProgressDialog()
        }
    }

    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<IProductView>(
            "setLifecycleListener",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(mvpView: IProductView) {
            mvpView.setLifecycleListener(lifecycleListener)
        }
    }

    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<IProductView>(
            "removeLifecycleListener",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(mvpView: IProductView) {
            mvpView.removeLifecycleListener(lifecycleListener)
        }
    }
}
