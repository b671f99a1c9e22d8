/*
 * Forwards each IRegionsView call to every attached view and also records it as a command, so a
 * view that attaches later can have the recorded calls replayed. Every override follows the same
 * steps. It wraps the arguments in an inner command and lets mViewCommands queue it through the
 * command's strategy. It then calls each view in mViews directly and finally lets the strategy
 * adjust the queue in afterApply. When no view is attached, the method returns right after
 * beforeApply, so the command stays queued until it is replayed. Each inner command class stores
 * the call's arguments together with a tag and a strategy class, which decide how long it stays
 * queued.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

// Moxy resolves the view state by the "$$State" suffix of the view interface name
class `IRegionsView$$State` : MvpViewState<IRegionsView>(), IRegionsView {

    /**
     * Regions are delivered once: they go straight to the attached views, or, if none is attached,
     * they wait in the queue for a view to attach and are then dropped by
     * OneExecutionStateStrategy.
     */
    override fun onRegionsLoaded(regions: List<Region>) {
        val command: ViewCommand<IRegionsView> = OnRegionsLoadedCommand(regions)

        // beforeApply has to run before the empty-views check, or a call made while no view is
        // attached would be lost instead of replayed.
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view : IRegionsView in mViews) {
            view.onRegionsLoaded(regions)
        }

        // afterApply runs only after a live delivery. Under OneExecutionStateStrategy it removes
        // the command that beforeApply queued, so a view attaching later does not get the same
        // regions twice.
        mViewCommands.afterApply(command)
    }

    /**
     * The listener may be null, and the command keeps that null, so a replay also passes null to
     * the view.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command: ViewCommand<IRegionsView> = SetAlertDismissListenerCommand(doOnDismiss)

        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view : IRegionsView in mViews) {
            view.setAlertDismissListener(doOnDismiss)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The error is queued under AlertStrategy, the same strategy used by the alert show and hide
     * commands.
     */
    override fun handleError(throwable: Throwable) {
    val command: ViewCommand<IRegionsView> = HandleErrorCommand(throwable)

    mViewCommands.beforeApply(command)
    if (mViews == null || mViews.isEmpty()) {
        return
    }

    for (view : IRegionsView in mViews) {
        view.handleError(throwable)
    }

    mViewCommands.afterApply(command)
}

    override fun showAlertDialog(message: String) {
        val command: ViewCommand<IRegionsView> = ShowAlertDialogCommand(message)

        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view : IRegionsView in mViews) {
            view.showAlertDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * This Alert overload gets its own command class, ShowAlertDialog1Command, yet it shares the
     * "showAlertDialog" tag with the String overload.
     */
    override fun showAlertDialog(alert: Alert) {
        val command: ViewCommand<IRegionsView> = ShowAlertDialog1Command(alert)

        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view : IRegionsView in mViews) {
            view.showAlertDialog(alert)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideAlertDialog() {
        val command: ViewCommand<IRegionsView> = HideAlertDialogCommand()

        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view : IRegionsView in mViews) {
            view.hideAlertDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The nullable message is passed through unchanged, both to live views and on replay.
     */
    override fun showProgressDialog(message: String?) {
        val command: ViewCommand<IRegionsView> = ShowProgressDialogCommand(message)

        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view : IRegionsView in mViews) {
            view.showProgressDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgressDialog() {
        val command: ViewCommand<IRegionsView> = HideProgressDialogCommand()

        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view : IRegionsView in mViews) {
            view.hideProgressDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy, a new set command replaces any queued
     * SetLifecycleListenerCommand and moves to the end of the queue.
     */
    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        val command: ViewCommand<IRegionsView> = SetLifecycleListenerCommand(listener)

        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view : IRegionsView in mViews) {
            view.setLifecycleListener(listener)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Removal is queued as its own command, separate from set commands. For example, after set(A),
     * remove(A), set(B), the queue holds remove(A) followed by set(B), so a replay removes A and
     * then sets B.
     */
    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        val command: ViewCommand<IRegionsView> = RemoveLifecycleListenerCommand(listener)

        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view : IRegionsView in mViews) {
            view.removeLifecycleListener(listener)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The string is the command's tag, and the class argument names the strategy that queues it.
     */
    inner class OnRegionsLoadedCommand(val regions: List<Region>) :
            ViewCommand<IRegionsView>(
                    "onRegionsLoaded", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IRegionsView) {
            view.onRegionsLoaded(regions)
        }
    }

    /**
     * Only the newest dismiss-listener command is kept for replay.
     */
    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) :
            ViewCommand<IRegionsView>(
                    "setAlertDismissListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IRegionsView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * The stored throwable is handed to each view on replay, exactly as in the live call.
     */
    inner class HandleErrorCommand(val throwable: Throwable) :
            ViewCommand<IRegionsView>(
                    "handleError", AlertStrategy::class.java) {

        override fun apply(view: IRegionsView) {
            view.handleError(throwable)
        }
    }


    inner class ShowAlertDialogCommand(val message: String) :
            ViewCommand<IRegionsView>(
                    "showAlertDialog", AlertStrategy::class.java) {

        override fun apply(view: IRegionsView) {
            view.showAlertDialog(message)
        }
    }

    inner class ShowAlertDialog1Command(val alert: Alert) :
            ViewCommand<IRegionsView>(
                    "showAlertDialog", AlertStrategy::class.java) {

        override fun apply(view: IRegionsView) {
            view.showAlertDialog(alert)
        }
    }

    /**
     * Shares the tag "ACTION_HIDE" with HideProgressDialogCommand, so the two are distinguished
     * only by their strategy class.
     */
    inner class HideAlertDialogCommand :
            ViewCommand<IRegionsView>(
                    "ACTION_HIDE", AlertStrategy::class.java) {

        override fun apply(view: IRegionsView) {
            view.hideAlertDialog()
        }
    }

    inner class ShowProgressDialogCommand(val message: String?) :
            ViewCommand<IRegionsView>(
                    "showProgressDialog", ProgressDialogStrategy::class.java) {

        override fun apply(view: IRegionsView) {
            view.showProgressDialog(message)
        }
    }

    /**
     * Runs under ProgressDialogStrategy, the same strategy as ShowProgressDialogCommand, so that
     * strategy sees both the show and the hide calls.
     */
    inner class HideProgressDialogCommand :
            ViewCommand<IRegionsView>(
                    "ACTION_HIDE", ProgressDialogStrategy::class.java) {

        override fun apply(view: IRegionsView) {
            view.hideProgressDialog()
        }
    }

    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
            ViewCommand<IRegionsView>(
                    "setLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IRegionsView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * The queued command keeps this listener instance and passes the same object to each view on
     * replay.
     */
    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
            ViewCommand<IRegionsView>(
                    "removeLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IRegionsView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }
}
