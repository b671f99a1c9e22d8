/*
 * Sits between a presenter's calls and the attached ITrialView instances. Each interface method
 * wraps its arguments in a command and hands it to mViewCommands. It then calls the same method on
 * every attached view and finally reports the command as applied. The strategy class on each
 * command decides what the queue keeps: OneExecution commands drop out after they run,
 * AddToEndSingle keeps the latest of each tag, and the app's own strategy classes handle the alert
 * and progress commands. The commands are inner classes, so each holds a reference to the state
 * object that made it.
 */
package com.altarel.plantsnapp.presentation.ui.activity.trial

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

/**
 * View state for ITrialView. Each call is recorded as a command before it reaches attached
 * views, so a view that attaches later gets it replayed.
 */
open class `ITrialView$$State` : MvpViewState<ITrialView>(), ITrialView {

    /**
     * beforeApply runs first so the strategy can update the queue before any view sees the call.
     * With no view attached, the purchase command stays queued and reaches the next view that
     * attaches.
     */
    override fun activateTrial(purchaseId: String) {
        val command = ActivateTrialCommand(purchaseId)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // The null check above makes the !! succeed. Every attached view receives the same
        // purchaseId.
        for (view in mViews!!) {
            view.activateTrial(purchaseId)
        }

        // afterApply lets the one-shot strategy take the command out again, so a later attach does
        // not start a second purchase.
        mViewCommands.afterApply(command)
    }

    /**
     * Same order of record, apply and afterApply as activateTrial. A view attached at call time
     * runs it exactly once.
     */
    override fun onSubscriptionPurchased() {
        val command = OnSubscriptionPurchasedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.onSubscriptionPurchased()
        }

        mViewCommands.afterApply(command)
    }

    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(lifecycleListener)
        // The command is recorded before the check for attached views, so it is kept even when no
        // view is attached yet.
        mViewCommands.beforeApply(command)

        // With no views attached, afterApply is skipped and the method returns early. The command
        // stays in the queue.
        if (mViews == null || mViews.isEmpty()) {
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

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.removeLifecycleListener(lifecycleListener)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * message may be null. It is passed unchanged to every view and kept in the command for
     * replay.
     */
    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews!!) {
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

        for (view in mViews!!) {
            view.hideProgressDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The String form of the alert. It is stored as ShowAlertDialogCommand, so a replay calls the
     * String overload again.
     */
    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.showAlertDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAlertDialog(alert: Alert) {
        // A separate command class is needed here because showAlertDialog is overloaded with
        // String and Alert arguments.
        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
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

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.hideAlertDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The Throwable lives in the command, so it stays reachable for as long as the queue keeps
     * that command.
     */
    override fun handleError(throwable: Throwable) {
        val command = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.handleError(throwable)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A null listener is recorded and passed like any other. Under AddToEndSingleStrategy it
     * replaces the earlier one in the queue, so a view that attaches later gets only the listener
     * set last.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews!!) {
            view.setAlertDismissListener(doOnDismiss)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * One-shot: the purchase is started for the view attached now and is not replayed later.
     */
    inner class ActivateTrialCommand internal constructor(val purchaseId: String) : ViewCommand<ITrialView>("activateTrial",
            OneExecutionStateStrategy::class.java) {
        /**
         * apply is what a replay calls on a newly attached view. The live path above calls the
         * views directly instead.
         */
        override fun apply(view: ITrialView) {
            view.activateTrial(purchaseId)
        }
    }

    inner class OnSubscriptionPurchasedCommand internal constructor() : ViewCommand<ITrialView>("onSubscriptionPurchased",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ITrialView) {
            view.onSubscriptionPurchased()
        }
    }

    inner class SetAlertDismissListenerCommand internal constructor(val doOnDismiss: (() -> Unit)?) : ViewCommand<ITrialView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ITrialView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * Errors share AlertStrategy with the alert dialogs, so they take part in the same queue
     * handling as alerts.
     */
    inner class HandleErrorCommand internal constructor(val throwable: Throwable) : ViewCommand<ITrialView>("handleError",
            AlertStrategy::class.java) {
        override fun apply(view: ITrialView) {
            view.handleError(throwable)
        }
    }

    /**
     * Tagged "showAlertDialog", the same as ShowAlertDialog1Command, so a strategy that works by
     * tag treats both overloads as one.
     */
    inner class ShowAlertDialogCommand internal constructor(val message: String) : ViewCommand<ITrialView>("showAlertDialog",
            AlertStrategy::class.java) {
        override fun apply(view: ITrialView) {
            view.showAlertDialog(message)
        }
    }

    inner class ShowAlertDialog1Command internal constructor(val alert: Alert) : ViewCommand<ITrialView>("showAlertDialog",
            AlertStrategy::class.java) {
        override fun apply(view: ITrialView) {
            view.showAlertDialog(alert)
        }
    }

    /**
     * Both hide commands use the tag "ACTION_HIDE". Each is kept apart from the other only by its
     * own strategy class, AlertStrategy here and ProgressDialogStrategy for the progress dialog.
     */
    inner class HideAlertDialogCommand internal constructor() : ViewCommand<ITrialView>("ACTION_HIDE",
            AlertStrategy::class.java) {
        override fun apply(view: ITrialView) {
            view.hideAlertDialog()
        }
    }

    inner class ShowProgressDialogCommand internal constructor(val message: String?) : ViewCommand<ITrialView>("showProgressDialog",
            ProgressDialogStrategy::class.java) {
        override fun apply(view: ITrialView) {
            view.showProgressDialog(message)
        }
    }

    inner class HideProgressDialogCommand internal constructor() : ViewCommand<ITrialView>("ACTION_HIDE",
            ProgressDialogStrategy::class.java) {
        override fun apply(view: ITrialView) {
            view.hideProgressDialog()
        }
    }

    /**
     * With AddToEndSingleStrategy, only the latest command of each tag is kept. Set and remove
     * have different tags, so both can sit in the queue together.
     */
    inner class SetLifecycleListenerCommand internal constructor(val lifecycleListener: MvpLifecycleListener) : ViewCommand<ITrialView>("setLifecycleListener",
            AddToEndSingleStrategy::class.java) {
        override fun apply(view: ITrialView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Example: set(L) then remove(L) leaves the queue as set then remove, so a new view ends
     * without L. A second set(L) moves set behind remove, and the new view keeps L.
     */
    inner class RemoveLifecycleListenerCommand internal constructor(val lifecycleListener: MvpLifecycleListener) : ViewCommand<ITrialView>("removeLifecycleListener",
            AddToEndSingleStrategy::class.java) {
        override fun apply(view: ITrialView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }
}
