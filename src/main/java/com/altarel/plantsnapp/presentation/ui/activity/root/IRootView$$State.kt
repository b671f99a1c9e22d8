/*
 * Implements IRootView as a command queue between the presenter and whatever root views are
 * attached. Each method wraps its arguments in an inner ViewCommand, lets mViewCommands place it
 * by its strategy, calls the same method on every attached view, then lets the strategy settle the
 * queue in afterApply. With no view attached the method stops after beforeApply, so the command
 * stays queued as its strategy left it and is replayed when a view attaches. The tag and strategy
 * class given to each command decide which earlier commands it replaces or removes.
 */
package com.altarel.plantsnapp.presentation.ui.activity.root

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `IRootView$$State` : MvpViewState<IRootView>(), IRootView {

    override fun navigateToTabScreen(screen: Screen) {
        val command = NavigateToTabScreenCommand(screen)
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command keeps the place beforeApply gave it and
        // is replayed when a view attaches; isNullOrEmpty also covers a null view set. Every
        // method below follows this same order.
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.navigateToTabScreen(screen) }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest command of this kind, null included: after
     * onSubscriptionChecked("x") and then onSubscriptionChecked(null), a view attaching later
     * receives only the null call.
     */
    override fun onSubscriptionChecked(subscription: String?) {
        val command = OnSubscriptionCheckedCommand(subscription)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onSubscriptionChecked(subscription) }

        mViewCommands.afterApply(command)
    }

    /**
     * OneExecutionStateStrategy applies this to attached views and removes it in afterApply; with
     * none attached it is held until the next attach and runs there once.
     */
    override fun subscribePlan(productId: String) {
        val command = SubscribePlanCommand(productId)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.subscribePlan(productId) }

        mViewCommands.afterApply(command)
    }

    /**
     * Only the latest badge flag is kept, so true followed by false replays as false alone.
     */
    override fun showMessageBadge(hasNewMessages: Boolean) {
        val command = ShowMessageBadgeCommand(hasNewMessages)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.showMessageBadge(hasNewMessages) }

        mViewCommands.afterApply(command)
    }

    /**
     * The lambda, or null, is held in the queue as given and handed again to each view that
     * attaches.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.setAlertDismissListener(doOnDismiss) }

        mViewCommands.afterApply(command)
    }

    /**
     * Runs under AlertStrategy like the other alert commands below; the throwable stays referenced
     * by HandleErrorCommand for as long as that strategy keeps the command queued.
     */
    override fun handleError(throwable: Throwable) {
        val command = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.handleError(throwable) }

        mViewCommands.afterApply(command)
    }

    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.showAlertDialog(message) }

        mViewCommands.afterApply(command)
    }

    /**
     * Alert overload: its command class is ShowAlertDialog1Command to differ from the String one,
     * but both use the tag showAlertDialog and AlertStrategy.
     */
    override fun showAlertDialog(alert: Alert) {
        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.showAlertDialog(alert) }

        mViewCommands.afterApply(command)
    }

    override fun hideAlertDialog() {
        val command = HideAlertDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.hideAlertDialog() }

        mViewCommands.afterApply(command)
    }

    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.showProgressDialog(message) }

        mViewCommands.afterApply(command)
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.hideProgressDialog() }

        mViewCommands.afterApply(command)
    }

    /**
     * Set and remove are separate command kinds, so one of each may stay queued at once; a
     * repeated call moves to the end, so replay runs them in the order they were last made, e.g.
     * set(A), remove(A), set(B) replays as remove(A) then set(B).
     */
    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.setLifecycleListener(listener) }

        mViewCommands.afterApply(command)
    }

    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.removeLifecycleListener(listener) }

        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command stores the arguments of one call and, in apply, repeats that call on one
     * view; the first constructor argument is its tag and the second the strategy class that
     * manages it in the queue.
     */
    inner class NavigateToTabScreenCommand(val screen: Screen) :
        ViewCommand<IRootView>("navigateToTabScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IRootView) {
            view.navigateToTabScreen(screen)
        }
    }

    inner class OnSubscriptionCheckedCommand(val subscription: String?) :
        ViewCommand<IRootView>("onSubscriptionChecked", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IRootView) {
            view.onSubscriptionChecked(subscription)
        }
    }

    inner class SubscribePlanCommand(val productId: String) :
        ViewCommand<IRootView>("subscribePlan", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IRootView) {
            view.subscribePlan(productId)
        }
    }

    inner class ShowMessageBadgeCommand(val hasNewMessages: Boolean) :
        ViewCommand<IRootView>("showMessageBadge", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IRootView) {
            view.showMessageBadge(hasNewMessages)
        }
    }

    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) :
        ViewCommand<IRootView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IRootView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    inner class HandleErrorCommand(val throwable: Throwable) :
        ViewCommand<IRootView>("handleError", AlertStrategy::class.java) {

        override fun apply(view: IRootView) {
            view.handleError(throwable)
        }
    }

    inner class ShowAlertDialogCommand(val message: String) :
        ViewCommand<IRootView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(view: IRootView) {
            view.showAlertDialog(message)
        }
    }

    inner class ShowAlertDialog1Command(val alert: Alert) :
        ViewCommand<IRootView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(view: IRootView) {
            view.showAlertDialog(alert)
        }
    }

    /**
     * Hide commands use the tag ACTION_HIDE instead of a method name; HideProgressDialogCommand
     * has the same tag under ProgressDialogStrategy.
     */
    inner class HideAlertDialogCommand : ViewCommand<IRootView>("ACTION_HIDE", AlertStrategy::class.java) {

        override fun apply(view: IRootView) {
            view.hideAlertDialog()
        }
    }

    inner class ShowProgressDialogCommand(val message: String?) : ViewCommand<IRootView>(
        "showProgressDialog", ProgressDialogStrategy::class.java
    ) {

        override fun apply(view: IRootView) {
            view.showProgressDialog(message)
        }
    }

    inner class HideProgressDialogCommand : ViewCommand<IRootView>(
        "ACTION_HIDE", ProgressDialogStrategy::class.java
    ) {

        override fun apply(view: IRootView) {
            view.hideProgressDialog()
        }
    }

    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<IRootView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IRootView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<IRootView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IRootView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }
}
