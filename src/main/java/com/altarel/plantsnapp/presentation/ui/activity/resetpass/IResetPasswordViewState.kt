/*
 * Sits between a reset-password presenter and its views: each IResetPasswordView call becomes a
 * command object that is queued according to its strategy, forwarded to every attached view, and,
 * depending on that strategy, kept for views that attach later. Every method follows the same
 * order: build the command, call beforeApply on the command queue, call the same method on each
 * view in mViews, then call afterApply only if at least one view was attached. Each command
 * carries a tag and a strategy class, and apply repeats the original call on a given view.
 */
package com.altarel.plantsnapp.presentation.ui.activity.resetpass

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

import kotlin.Unit

class `IResetPasswordView$$State` : MvpViewState<IResetPasswordView>(), IResetPasswordView {

    override fun onValidateEmail(isValid: Boolean, errorMessage: String?) {
        val command = OnValidateEmailCommand(isValid, errorMessage)
        // beforeApply runs even when no view is attached, so the command is still queued by its
        // strategy; in that case afterApply below is skipped.
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in this.mViews) {
                view.onValidateEmail(isValid, errorMessage)
            }
            this.mViewCommands.afterApply(command)
        }
    }


    /**
     * AddToEndStrategy appends every call: three validations made while no view is attached are
     * all queued and replayed in that order, and they stay queued for views that attach later.
     */
    inner class OnValidateEmailCommand(
            val isValid: Boolean,
            val errorMessage: String?
    )
        : ViewCommand<IResetPasswordView>(
            "onValidateEmail",
            AddToEndStrategy::class.java
    ) {
        override fun apply(view: IResetPasswordView) {
            view.onValidateEmail(isValid, errorMessage)
        }

    }

    override fun onEmailSent() {
        val command = OnEmailSentCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in this.mViews) {
                view.onEmailSent()
            }
            this.mViewCommands.afterApply(command)
        }
    }


    /**
     * Also kept by AddToEndStrategy, so a view that attaches after the email was sent still
     * receives onEmailSent.
     */
    inner class OnEmailSentCommand
        : ViewCommand<IResetPasswordView>(
            "onEmailSent",
            AddToEndStrategy::class.java
    ) {
        override fun apply(view: IResetPasswordView) {
            view.onEmailSent()
        }

    }


    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in this.mViews) {
                view.setAlertDismissListener(doOnDismiss)
            }
            this.mViewCommands.afterApply(command)
        }
    }


    /**
     * AddToEndSingleStrategy keeps only the newest command of this class: setting listener A and
     * then B leaves only B queued, and a null doOnDismiss also replaces an earlier listener.
     */
    inner class SetAlertDismissListenerCommand(
            val doOnDismiss: (() -> Unit)?
    )
        : ViewCommand<IResetPasswordView>(
            "setAlertDismissListener",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IResetPasswordView) {
            view.setAlertDismissListener(doOnDismiss)
        }

    }

    /**
     * The throwable is stored in the command as it is, so a replay hands the same instance to the
     * new view.
     */
    override fun handleError(e: Throwable) {
        val command = HandleErrorCommand(e)
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in this.mViews) {
                view.handleError(e)
            }
            this.mViewCommands.afterApply(command)
        }
    }


    /**
     * Queued under AlertStrategy, the same strategy that the alert show and hide commands use.
     */
    inner class HandleErrorCommand(
            val throwable: Throwable
    )
        : ViewCommand<IResetPasswordView>(
            "handleError",
            AlertStrategy::class.java
    ) {
        override fun apply(view: IResetPasswordView) {
            view.handleError(throwable)
        }

    }

    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message)
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in this.mViews) {
                view.showAlertDialog(message)
            }
            this.mViewCommands.afterApply(command)
        }
    }


    /**
     * Shares the tag showAlertDialog with ShowAlertDialog1Command; the two overloads differ only
     * in command class and argument.
     */
    inner class ShowAlertDialogCommand(
            val message: String
    )
        : ViewCommand<IResetPasswordView>(
            "showAlertDialog",
            AlertStrategy::class.java
    ) {
        override fun apply(view: IResetPasswordView) {
            view.showAlertDialog(message)
        }

    }

    override fun showAlertDialog(alert: Alert) {
        val command = ShowAlertDialog1Command(alert)
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in this.mViews) {
                view.showAlertDialog(alert)
            }
            this.mViewCommands.afterApply(command)
        }
    }


    /**
     * Command for the Alert overload; its own class keeps it apart from ShowAlertDialogCommand
     * while the tag stays the same.
     */
    inner class ShowAlertDialog1Command(
            val alert: Alert
    )
        : ViewCommand<IResetPasswordView>(
            "showAlertDialog",
            AlertStrategy::class.java
    ) {
        override fun apply(view: IResetPasswordView) {
            view.showAlertDialog(alert)
        }

    }

    override fun hideAlertDialog() {
        val command = HideAlertDialogCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in this.mViews) {
                view.hideAlertDialog()
            }
            this.mViewCommands.afterApply(command)
        }
    }


    /**
     * Uses the tag ACTION_HIDE, as HideProgressDialogCommand does; only the strategy class tells
     * the two hide commands apart.
     */
    inner class HideAlertDialogCommand
        : ViewCommand<IResetPasswordView>(
            "ACTION_HIDE",
            AlertStrategy::class.java
    ) {
        override fun apply(view: IResetPasswordView) {
            view.hideAlertDialog()
        }

    }

    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message)
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in this.mViews) {
                view.showProgressDialog(message)
            }
            this.mViewCommands.afterApply(command)
        }
    }


    /**
     * message may be null and is passed to the view unchanged.
     */
    inner class ShowProgressDialogCommand(
            val message: String?
    )
        : ViewCommand<IResetPasswordView>(
            "showProgressDialog",
            ProgressDialogStrategy::class.java
    ) {
        override fun apply(view: IResetPasswordView) {
            view.showProgressDialog(message)
        }

    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in this.mViews) {
                view.hideProgressDialog()
            }
            this.mViewCommands.afterApply(command)
        }
    }


    inner class HideProgressDialogCommand
        : ViewCommand<IResetPasswordView>(
            "ACTION_HIDE",
            ProgressDialogStrategy::class.java
    ) {
        override fun apply(view: IResetPasswordView) {
            view.hideProgressDialog()
        }

    }

    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(listener)
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in this.mViews) {
                view.setLifecycleListener(listener)
            }
            this.mViewCommands.afterApply(command)
        }
    }


    /**
     * Kept by AddToEndSingleStrategy, so only the most recently set listener is replayed to a
     * newly attached view.
     */
    inner class SetLifecycleListenerCommand(
            val lifecycleListener: MvpLifecycleListener
    )
        : ViewCommand<IResetPasswordView>(
            "setLifecycleListener",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IResetPasswordView) {
            view.setLifecycleListener(lifecycleListener)
        }

    }

    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(lifecycleListener)
        this.mViewCommands.beforeApply(command)
        if (this.mViews != null && this.mViews.isNotEmpty()) {
            for (view in this.mViews) {
                view.removeLifecycleListener(lifecycleListener)
            }
            this.mViewCommands.afterApply(command)
        }
    }


    /**
     * This command has its own class, so a removal does not displace a queued set command: set A,
     * remove A, then set B leaves remove A followed by set B in the queue.
     */
    inner class RemoveLifecycleListenerCommand(
            val lifecycleListener: MvpLifecycleListener
    )
        : ViewCommand<IResetPasswordView>(
            "removeLifecycleListener",
            AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: IResetPasswordView) {
            view.removeLifecycleListener(lifecycleListener)
        }

    }
}
