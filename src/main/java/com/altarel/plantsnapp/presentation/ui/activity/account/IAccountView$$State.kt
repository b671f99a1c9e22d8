/*
 * Moxy view state for the account screen. Each method wraps its call in a command and passes it to
 * mViewCommands.beforeApply. It then calls every attached view directly and finally reports
 * afterApply. The strategy class of each command decides whether the command stays queued for
 * views that attach later: OneExecution for the two screen outcomes, AddToEndSingle for listener
 * changes, and AlertStrategy and ProgressDialogStrategy for dialogs. A view that attaches later
 * receives the commands still queued through each command's apply method.
 */
package com.altarel.plantsnapp.presentation.ui.activity.account

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

/**
 * Records each call as a command so views that attach later can have it replayed, and forwards it
 * at once to the views attached now.
 */
class `IAccountView$$State` : MvpViewState<IAccountView>(), IAccountView {

    override fun setUpRegion(isSocialUser: Boolean) {
        val command = SetUpRegionCommand(isSocialUser)
        // beforeApply lets the strategy place the command in the queue before any view is called.
        mViewCommands.beforeApply(command)

        // Under OneExecutionStateStrategy, a call made with no view attached waits in the queue
        // and goes to the next view that attaches, once. A call made while a view is attached goes
        // to that view, and afterApply then removes it, so it is never replayed.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setUpRegion(isSocialUser)
        }

        // afterApply is the point where a strategy drops commands that should run only once.
        mViewCommands.afterApply(command)
    }

    override fun onAuthorized() {
        val command = OnAuthorizedCommand()
        // Same one-time delivery as setUpRegion: an authorization reaches one attaching view and
        // is not repeated on recreation.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onAuthorized()
        }

        mViewCommands.afterApply(command)
    }

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        // The command is recorded before the empty check, so a call made while no view is attached
        // is still kept for replay.
        mViewCommands.beforeApply(command)

        // With no views attached it returns before afterApply, so only views that attach later
        // receive the command.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setAlertDismissListener(doOnDismiss)
        }

        // afterApply runs only after every attached view has received the call.
        mViewCommands.afterApply(command)
    }

    override fun handleError(throwable: Throwable) {
        val command = HandleErrorCommand(throwable)
        // The Throwable object itself is queued, so a view that attaches later receives that same
        // exception.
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
        // The suffix 1 keeps this apart from the String overload, since both share the command tag
        // "showAlertDialog".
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
        // The command carries the tag ACTION_HIDE, and AlertStrategy can match that tag against
        // queued alert commands.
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

    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message)
        // Goes through ProgressDialogStrategy, which pairs show and hide commands for the progress
        // dialog.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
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

        for (view in mViews) {
            view.hideProgressDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        // AddToEndSingleStrategy drops earlier queued commands of the same class. Example with no
        // view attached: set A, set B, remove A leaves [set B, remove A]. A view that attaches
        // later is given B and then told to remove A.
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

    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(listener)
        // This command is a different class from the set command, so queuing a removal never
        // evicts a queued set.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.removeLifecycleListener(listener)
        }

        mViewCommands.afterApply(command)
    }

    // Commands

    /**
     * One execution: a screen change is not replayed to a view that attaches later.
     */
    inner class SetUpRegionCommand(
            val isSocialUser: Boolean
    ) : ViewCommand<IAccountView>("setUpRegion", OneExecutionStateStrategy::class.java) {

        /**
         * apply is used only for replay to views that attach later; live calls go to the views
         * directly in the methods above.
         */
        override fun apply(view: IAccountView) {
            view.setUpRegion(isSocialUser)
        }

    }

    /**
     * Carries no data, since the outcome alone tells the view what to do.
     */
    inner class OnAuthorizedCommand : ViewCommand<IAccountView>("onAuthorized", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IAccountView) {
            view.onAuthorized()
        }

    }

    /**
     * AddToEndSingle keeps only the latest removal, so removals of several different listeners
     * made while no view is attached leave just the last one queued.
     */
    inner class RemoveLifecycleListenerCommand(
            val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<IAccountView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IAccountView) {
            view.removeLifecycleListener(lifecycleListener)
        }

    }

    inner class SetLifecycleListenerCommand(
            val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<IAccountView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IAccountView) {
            view.setLifecycleListener(lifecycleListener)
        }

    }

    /**
     * Shares the tag "ACTION_HIDE" with the alert hide command, but ProgressDialogStrategy decides
     * how it settles against queued show commands.
     */
    inner class HideProgressDialogCommand : ViewCommand<IAccountView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {

        override fun apply(view: IAccountView) {
            view.hideProgressDialog()
        }

    }

    /**
     * The message may be null, and it is passed through to the view unchanged.
     */
    inner class ShowProgressDialogCommand(
            val message: String?
    ) : ViewCommand<IAccountView>("showProgressDialog", ProgressDialogStrategy::class.java) {

        override fun apply(view: IAccountView) {
            view.showProgressDialog(message)
        }

    }

    /**
     * ACTION_HIDE is the same tag the progress hide command uses. Only the strategy class differs,
     * so each hide is settled against its own kind of dialog.
     */
    inner class HideAlertDialogCommand : ViewCommand<IAccountView>("ACTION_HIDE", AlertStrategy::class.java) {

        override fun apply(view: IAccountView) {
            view.hideAlertDialog()
        }

    }

    /**
     * Holds the Alert object itself, which is replayed unchanged.
     */
    inner class ShowAlertDialog1Command(
            val alert: Alert
    ) : ViewCommand<IAccountView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(view: IAccountView) {
            view.showAlertDialog(alert)
        }

    }

    /**
     * Holds only the message text; the view builds the dialog when the command runs.
     */
    inner class ShowAlertDialogCommand(
            val message: String
    ) : ViewCommand<IAccountView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(view: IAccountView) {
            view.showAlertDialog(message)
        }

    }

    /**
     * Errors use AlertStrategy, so they are queued and replaced like the other alert commands.
     */
    inner class HandleErrorCommand(
            val throwable: Throwable
    ) : ViewCommand<IAccountView>("handleError", AlertStrategy::class.java) {

        override fun apply(view: IAccountView) {
            view.handleError(throwable)
        }

    }

    /**
     * A null listener is recorded and replayed like any other value.
     */
    inner class SetAlertDismissListenerCommand(
            val doOnDismiss: (() -> Unit)?
    ) : ViewCommand<IAccountView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IAccountView) {
            view.setAlertDismissListener(doOnDismiss)
        }

    }
}
