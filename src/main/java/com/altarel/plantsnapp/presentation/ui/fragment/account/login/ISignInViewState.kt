/*
 * Records every call made on the sign-in view as a command and forwards it at once to each
 * attached view. It also keeps the command in the inherited mViewCommands queue, so views that
 * attach later can have it replayed. Every override follows one order: build the command, let its
 * strategy update the queue in beforeApply, call each view in mViews, then call afterApply only if
 * at least one view got the call. Validation results and the sign-in event use one-execution
 * commands, and listener setters use add-to-end-single. Alert and progress calls go through
 * AlertStrategy and ProgressDialogStrategy.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.login

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

/**
 * Implements ISignInView so it can take the view calls itself; the views it forwards them to are
 * held in the inherited mViews set.
 */
class `ISignInView$$State` :
    MvpViewState<ISignInView>(), ISignInView {

    override fun onValidateEmail(isValid: Boolean, errorMessage: String?) {
        val command = OnValidateEmailCommand(isValid, errorMessage)
        // beforeApply runs before any view is touched, so the command is queued even when no view
        // is attached; under OneExecutionStateStrategy it goes to the end of the queue.
        mViewCommands.beforeApply(command)

        // With mViews null or empty the method stops here and skips afterApply, so the command
        // stays queued and is replayed when a view attaches. For example, an email failure
        // reported while no view is attached waits until one attaches.
        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                view.onValidateEmail(isValid, errorMessage)
            }
            // afterApply runs only after delivery, and under the one-execution strategy it removes
            // the command, so a view attached later does not get the same result again.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Holds the email check result for replay. The first ViewCommand argument is the tag, and the
     * class is the strategy that decides how the queue changes for it; apply is what a replay
     * calls on a newly attached view.
     */
    inner class OnValidateEmailCommand internal constructor(
        val isValid: Boolean,
        val errorMessage: String?
    ) : ViewCommand<ISignInView>(
        "onValidateEmail",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISignInView) {
            view.onValidateEmail(isValid, errorMessage)
        }
    }

    override fun onValidatePassword(isValid: Boolean, errorMessage: String?) {
        val command = OnValidatePasswordCommand(isValid, errorMessage)
        // Same queue-then-deliver order as onValidateEmail; a password result leaves the queue
        // once some view has received it.
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                view.onValidatePassword(isValid, errorMessage)
            }
            mViewCommands.afterApply(command)
        }
    }

    inner class OnValidatePasswordCommand internal constructor(
        val isValid: Boolean,
        val errorMessage: String?
    ) : ViewCommand<ISignInView>(
        "onValidatePassword",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISignInView) {
            view.onValidatePassword(isValid, errorMessage)
        }
    }

    override fun onSignedIn() {
        val command = OnSignedInCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                view.onSignedIn()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Carries no data, so its only effect is the callback; removal in afterApply keeps a
     * reattached view from seeing the sign-in a second time.
     */
    inner class OnSignedInCommand internal constructor() : ViewCommand<ISignInView>(
        "onSignedIn",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISignInView) {
            view.onSignedIn()
        }
    }

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                view.setAlertDismissListener(doOnDismiss)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * AddToEndSingleStrategy removes earlier commands of this same class before appending the new
     * one, so only the latest dismiss listener, possibly null, remains for replay.
     */
    inner class SetAlertDismissListenerCommand internal constructor(
        val doOnDismiss: (() -> Unit)?
    ) : ViewCommand<ISignInView>(
        "setAlertDismissListener",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ISignInView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    override fun handleError(throwable: Throwable) {
        val command = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                view.handleError(throwable)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Errors, both alert overloads and the alert hide all use AlertStrategy, which alone decides
     * whether they stay queued after delivery.
     */
    inner class HandleErrorCommand internal constructor(val throwable: Throwable) :
        ViewCommand<ISignInView>(
            "handleError",
            AlertStrategy::class.java
        ) {
        override fun apply(view: ISignInView) {
            view.handleError(throwable)
        }
    }

    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                view.showAlertDialog(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Message form of the alert, passed to AlertStrategy with the showAlertDialog tag.
     */
    inner class ShowAlertDialogCommand internal constructor(val message: String) :
        ViewCommand<ISignInView>(
            "showAlertDialog",
            AlertStrategy::class.java
        ) {
        override fun apply(view: ISignInView) {
            view.showAlertDialog(message)
        }
    }

    override fun showAlertDialog(alert: Alert) {
        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                view.showAlertDialog(alert)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The two showAlertDialog overloads need distinct command classes, so this one carries the 1
     * suffix. Both still pass the same showAlertDialog tag.
     */
    inner class ShowAlertDialog1Command internal constructor(val alert: Alert) :
        ViewCommand<ISignInView>(
            "showAlertDialog",
            AlertStrategy::class.java
        ) {
        override fun apply(view: ISignInView) {
            view.showAlertDialog(alert)
        }
    }

    override fun hideAlertDialog() {
        val command = HideAlertDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                view.hideAlertDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Tagged ACTION_HIDE instead of its method name; HideProgressDialogCommand uses the same tag
     * but a different strategy class.
     */
    inner class HideAlertDialogCommand internal constructor() :
        ViewCommand<ISignInView>(
            "ACTION_HIDE",
            AlertStrategy::class.java
        ) {
        override fun apply(view: ISignInView) {
            view.hideAlertDialog()
        }
    }

    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                view.showProgressDialog(message)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The message may be null. ProgressDialogStrategy decides how this command and
     * HideProgressDialogCommand change the queue.
     */
    inner class ShowProgressDialogCommand internal constructor(val message: String?) :
        ViewCommand<ISignInView>(
            "showProgressDialog",
            ProgressDialogStrategy::class.java
        ) {
        override fun apply(view: ISignInView) {
            view.showProgressDialog(message)
        }
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                view.hideProgressDialog()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Same ACTION_HIDE tag as the alert hide, but handled by ProgressDialogStrategy, so the tag
     * alone does not tie the two hides together.
     */
    inner class HideProgressDialogCommand internal constructor() :
        ViewCommand<ISignInView>(
            "ACTION_HIDE",
            ProgressDialogStrategy::class.java
        ) {
        override fun apply(view: ISignInView) {
            view.hideProgressDialog()
        }
    }

    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                view.setLifecycleListener(listener)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Only the most recent set command survives in the queue, so a reattached view gets the last
     * listener passed here.
     */
    inner class SetLifecycleListenerCommand internal constructor(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<ISignInView>(
            "setLifecycleListener",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ISignInView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews!!.isEmpty()) {
            for (view in mViews!!) {
                view.removeLifecycleListener(listener)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * Set and remove are separate classes, so each keeps its own latest entry. A set, then a
     * remove, then another set leaves the queue as remove then set, and replay follows that order.
     */
    inner class RemoveLifecycleListenerCommand internal constructor(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<ISignInView>(
            "removeLifecycleListener",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ISignInView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }
}
