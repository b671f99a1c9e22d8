/*
 * Moxy view state for IChangePasswordView: it stands between the presenter and the attached views.
 * Each interface call is wrapped in a ViewCommand whose strategy decides how it is kept in the
 * command queue. The call is then forwarded to every attached view. When a view attaches later,
 * Moxy replays the queued commands to it, so a screen that is recreated regains its errors,
 * progress state and alerts. Each method follows the same order: create the command, beforeApply,
 * deliver, afterApply.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.password

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

/**
 * mViews holds the currently attached views and mViewCommands holds the queue; both come from
 * MvpViewState.
 */
class `IChangePasswordView$$State` : MvpViewState<IChangePasswordView>(), IChangePasswordView {
    override fun onValidateNewPassword(isValid: Boolean, errorMessage: String?) {
        val onValidateNewPasswordCommand = OnValidateNewPasswordCommand(isValid, errorMessage)
        // beforeApply records the command according to its strategy before delivery. A call made
        // while no view is attached is therefore still kept for replay later.
        mViewCommands.beforeApply(onValidateNewPasswordCommand)

        // With no view attached the method returns before afterApply, so a strategy's
        // post-delivery step runs only when at least one view actually received the call.
        if (mViews != null && !mViews.isEmpty()) {
            // Several views may be attached at once, and each gets the same arguments in attach
            // order.
            for (view in mViews) {
                view.onValidateNewPassword(isValid, errorMessage)
            }
        } else {
            return
        }

        mViewCommands.afterApply(onValidateNewPasswordCommand)
    }

    override fun onValidateConfirmPassword(isValid: Boolean, errorMessage: String?) {
        val onValidateConfirmPasswordCommand = OnValidateConfirmPasswordCommand(isValid, errorMessage)
        // Same flow as onValidateNewPassword. With AddToEndStrategy, every result is queued,
        // including a clearing call (true, null), and all of them are replayed in order.
        mViewCommands.beforeApply(onValidateConfirmPasswordCommand)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.onValidateConfirmPassword(isValid, errorMessage)
            }
        } else {
            return
        }

        mViewCommands.afterApply(onValidateConfirmPasswordCommand)
    }

    override fun onPasswordChanged() {
        val onPasswordChangedCommand = OnPasswordChangedCommand()
        // Queued with AddToEndStrategy, so a view that attaches after a success still receives
        // onPasswordChanged and builds the alert again.
        mViewCommands.beforeApply(onPasswordChangedCommand)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.onPasswordChanged()
            }
        } else {
            return
        }

        mViewCommands.afterApply(onPasswordChangedCommand)
    }

    /**
     * The dismiss listener may be null. With AddToEndSingleStrategy, only the latest setting is
     * kept for replay.
     */
    override fun setAlertDismissListener(function: Function0<Unit>?) {
        val setAlertDismissListenerCommand = SetAlertDismissListenerCommand(function)
        mViewCommands.beforeApply(setAlertDismissListenerCommand)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setAlertDismissListener(function)
            }
        } else {
            return
        }

        mViewCommands.afterApply(setAlertDismissListenerCommand)
    }

    override fun handleError(throwable: Throwable) {
        // Errors share AlertStrategy with the alert commands, so their queuing follows the same
        // rules as alerts.
        val handleErrorCommand = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(handleErrorCommand)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.handleError(throwable)
            }
        } else {
            return
        }

        mViewCommands.afterApply(handleErrorCommand)
    }

    override fun showAlertDialog(message: String) {
        // Both showAlertDialog overloads use the tag showAlertDialog but are separate command
        // classes. ShowAlertDialogCommand carries a String and ShowAlertDialog1Command carries an
        // Alert.
        val showAlertDialogCommand = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(showAlertDialogCommand)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showAlertDialog(message)
            }
        } else {
            return
        }

        mViewCommands.afterApply(showAlertDialogCommand)
    }

    override fun showAlertDialog(alert: Alert) {
        val showAlertDialogCommand = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(showAlertDialogCommand)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showAlertDialog(alert)
            }
        } else {
            return
        }

        mViewCommands.afterApply(showAlertDialogCommand)
    }

    override fun hideAlertDialog() {
        // Uses the ACTION_HIDE tag under AlertStrategy, so AlertStrategy can tell it apart from
        // the show commands by tag.
        val hideAlertDialogCommand = HideAlertDialogCommand()
        mViewCommands.beforeApply(hideAlertDialogCommand)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.hideAlertDialog()
            }
        } else {
            return
        }

        mViewCommands.afterApply(hideAlertDialogCommand)
    }

    override fun showProgressDialog(message: String?) {
        // The message is stored in the command, so a replay passes the same text the presenter
        // first gave.
        val showProgressDialogCommand = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(showProgressDialogCommand)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.showProgressDialog(message)
            }
        } else {
            return
        }

        mViewCommands.afterApply(showProgressDialogCommand)
    }

    override fun hideProgressDialog() {
        // Tagged ACTION_HIDE under ProgressDialogStrategy, paired with ShowProgressDialogCommand,
        // which uses the same strategy.
        val hideProgressDialogCommand = HideProgressDialogCommand()
        mViewCommands.beforeApply(hideProgressDialogCommand)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.hideProgressDialog()
            }
        } else {
            return
        }

        mViewCommands.afterApply(hideProgressDialogCommand)
    }

    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        // Goes through the queue like any other view call. AddToEndSingleStrategy keeps only the
        // most recent setLifecycleListener command.
        val setLifecycleListenerCommand = SetLifecycleListenerCommand(lifecycleListener)
        mViewCommands.beforeApply(setLifecycleListenerCommand)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.setLifecycleListener(lifecycleListener)
            }
        } else {
            return
        }

        mViewCommands.afterApply(setLifecycleListenerCommand)
    }

    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        // Removal is also queued, under its own tag, so a view that attaches later replays both
        // the set and the remove commands kept by their strategies.
        val removeLifecycleListenerCommand = RemoveLifecycleListenerCommand(lifecycleListener)
        mViewCommands.beforeApply(removeLifecycleListenerCommand)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view.removeLifecycleListener(lifecycleListener)
            }
        } else {
            return
        }

        mViewCommands.afterApply(removeLifecycleListenerCommand)
    }

    /**
     * Each inner command class keeps the arguments of one call and repeats that call in apply when
     * Moxy replays it.
     */
    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IChangePasswordView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChangePasswordView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IChangePasswordView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChangePasswordView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * The tag string is what strategies compare. Both hide commands use ACTION_HIDE but are kept
     * apart by their different strategy classes.
     */
    inner class HideProgressDialogCommand : ViewCommand<IChangePasswordView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: IChangePasswordView) {
            view.hideProgressDialog()
        }
    }

    inner class ShowProgressDialogCommand(val message: String?) : ViewCommand<IChangePasswordView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: IChangePasswordView) {
            view.showProgressDialog(message)
        }
    }

    inner class HideAlertDialogCommand : ViewCommand<IChangePasswordView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: IChangePasswordView) {
            view.hideAlertDialog()
        }
    }

    /**
     * The suffix 1 only separates this Alert overload's command from the String one; both replay
     * through showAlertDialog.
     */
    inner class ShowAlertDialog1Command(val alert: Alert) : ViewCommand<IChangePasswordView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IChangePasswordView) {
            view.showAlertDialog(alert)
        }
    }

    inner class ShowAlertDialogCommand(val message: String) : ViewCommand<IChangePasswordView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IChangePasswordView) {
            view.showAlertDialog(message)
        }
    }

    inner class HandleErrorCommand(val throwable: Throwable) : ViewCommand<IChangePasswordView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: IChangePasswordView) {
            view.handleError(throwable)
        }
    }

    /**
     * Holds the listener under the name doOnDismiss and passes it back unchanged, null included.
     */
    inner class SetAlertDismissListenerCommand(val doOnDismiss: Function0<Unit>?) : ViewCommand<IChangePasswordView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IChangePasswordView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * AddToEndStrategy appends a new entry on every call and never replaces an earlier one, so
     * repeated successes are all replayed.
     */
    inner class OnPasswordChangedCommand : ViewCommand<IChangePasswordView>("onPasswordChanged", AddToEndStrategy::class.java) {
        override fun apply(view: IChangePasswordView) {
            view.onPasswordChanged()
        }
    }

    inner class OnValidateConfirmPasswordCommand(val isValid: Boolean, val errorMessage: String?) : ViewCommand<IChangePasswordView>("onValidateConfirmPassword", AddToEndStrategy::class.java) {
        override fun apply(view: IChangePasswordView) {
            view.onValidateConfirmPassword(isValid, errorMessage)
        }
    }

    /**
     * Stores the validity flag and message exactly as given, so a replay reproduces the same error
     * text or the same cleared state.
     */
    inner class OnValidateNewPasswordCommand(val isValid: Boolean, val errorMessage: String?) : ViewCommand<IChangePasswordView>("onValidateNewPassword", AddToEndStrategy::class.java) {
        override fun apply(view: IChangePasswordView) {
            view.onValidateNewPassword(isValid, errorMessage)
        }
    }
}
