/*
 * Turns each call on the view into a command, records it and relays it to every attached view.
 * Commands kept in the queue can be replayed later through their apply methods. Each method builds
 * a ViewCommand and passes it to mViewCommands.beforeApply. It then calls the method on every view
 * in mViews, and after that calls afterApply. The strategy class of the command decides where the
 * command sits in the stored queue. When no view is attached, only beforeApply runs: the call is
 * recorded, no view receives it, and afterApply is skipped.
 */
package com.altarel.plantsnapp.presentation.presenter.facebook

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert
import com.facebook.AccessToken

class `IFacebookView$$State` : MvpViewState<IFacebookView>(), IFacebookView {
    /**
     * Stored under AddToEndSingleStrategy, so a later sign-in replaces an earlier one in the
     * queue: token A and then token B leave only B's command.
     */
    override fun onFacebookSignIn(accessToken: AccessToken) {
        val onFacebookSignInCommand = OnFacebookSignInCommand(accessToken)
        mViewCommands.beforeApply(onFacebookSignInCommand)
        // Guards against a missing list as well as an empty one, and in both cases the command
        // that beforeApply recorded stays in the queue.
        if (!(mViews == null || mViews.isEmpty())) {
            for (view in mViews) {
                view.onFacebookSignIn(accessToken)
            }
            // afterApply lets the command's strategy revise the queue once the live views have
            // received the call. For AddToEndSingleStrategy it changes nothing.
            mViewCommands.afterApply(onFacebookSignInCommand)
            return
        }
    }

    /**
     * A null callback is recorded and relayed like any other value, and replay passes it on
     * unchanged.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val setAlertDismissListenerCommand = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(setAlertDismissListenerCommand)
        if (!(mViews == null || mViews.isEmpty())) {
            for (view in mViews) {
                view.setAlertDismissListener(doOnDismiss)
            }
            mViewCommands.afterApply(setAlertDismissListenerCommand)
            return
        }
    }

    /**
     * Errors use AlertStrategy, the same as the alert commands, so that strategy decides how an
     * error sits next to a shown or hidden alert in the queue.
     */
    override fun handleError(throwable: Throwable) {
        val handleErrorCommand = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(handleErrorCommand)
        if (!(mViews == null || mViews.isEmpty())) {
            for (view in mViews) {
                view.handleError(throwable)
            }
            mViewCommands.afterApply(handleErrorCommand)
            return
        }
    }

    /**
     * This overload and the Alert overload both use the tag showAlertDialog. They differ only in
     * command class: ShowAlertDialogCommand here and ShowAlertDialog1Command for Alert.
     */
    override fun showAlertDialog(message: String) {
        val showAlertDialogCommand = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(showAlertDialogCommand)
        if (!(mViews == null || mViews.isEmpty())) {
            for (view in mViews) {
                view.showAlertDialog(message)
            }
            mViewCommands.afterApply(showAlertDialogCommand)
            return
        }
    }

    /**
     * Wraps the Alert overload in its own command class, so replay calls this overload and not the
     * String one.
     */
    override fun showAlertDialog(alert: Alert) {
        val showAlertDialogAlertCommand = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(showAlertDialogAlertCommand)
        if (!(mViews == null || mViews.isEmpty())) {
            for (view in mViews) {
                view.showAlertDialog(alert)
            }
            mViewCommands.afterApply(showAlertDialogAlertCommand)
            return
        }
    }

    /**
     * Recorded even when no view is attached, so a hide issued while detached still reaches
     * AlertStrategy's handling of the queue.
     */
    override fun hideAlertDialog() {
        val hideAlertDialogCommand = HideAlertDialogCommand()
        mViewCommands.beforeApply(hideAlertDialogCommand)
        if (!(mViews == null || mViews.isEmpty())) {
            for (view in mViews) {
                view.hideAlertDialog()
            }
            mViewCommands.afterApply(hideAlertDialogCommand)
            return
        }
    }

    /**
     * The message may be null and is stored in the command exactly as given.
     */
    override fun showProgressDialog(message: String?) {
        val showProgressDialogCommand = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(showProgressDialogCommand)
        if (!(mViews == null || mViews.isEmpty())) {
            for (view in mViews) {
                view.showProgressDialog(message)
            }
            mViewCommands.afterApply(showProgressDialogCommand)
            return
        }
    }

    /**
     * The show and hide progress commands share ProgressDialogStrategy and differ in tag:
     * ACTION_HIDE for this one, showProgressDialog for the other.
     */
    override fun hideProgressDialog() {
        val hideProgressDialogCommand = HideProgressDialogCommand()
        mViewCommands.beforeApply(hideProgressDialogCommand)
        if (!(mViews == null || mViews.isEmpty())) {
            for (view in mViews) {
                view.hideProgressDialog()
            }
            mViewCommands.afterApply(hideProgressDialogCommand)
            return
        }
    }

    /**
     * Set and remove are separate command classes, so AddToEndSingleStrategy keeps at most one of
     * each. The calls set(a), set(b), remove(b) leave set(b) followed by remove(b), and replay
     * runs them in that order.
     */
    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        val setLifecycleListenerCommand = SetLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(setLifecycleListenerCommand)
        if (!(mViews == null || mViews.isEmpty())) {
            for (view in mViews) {
                view.setLifecycleListener(listener)
            }
            mViewCommands.afterApply(setLifecycleListenerCommand)
            return
        }
    }

    /**
     * A later setLifecycleListener call moves its command behind this one. For example, [set(b),
     * remove(b)] followed by set(c) becomes [remove(b), set(c)], so replay ends with c set.
     */
    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        val removeLifecycleListenerCommand = RemoveLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(removeLifecycleListenerCommand)
        if (!(mViews == null || mViews.isEmpty())) {
            for (view in mViews) {
                view.removeLifecycleListener(listener)
            }
            mViewCommands.afterApply(removeLifecycleListenerCommand)
            return
        }
    }

    /**
     * Keeps the listener so that replay can call removeLifecycleListener on a view that attaches
     * later.
     */
    inner class RemoveLifecycleListenerCommand internal constructor(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IFacebookView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFacebookView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    inner class SetLifecycleListenerCommand internal constructor(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IFacebookView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFacebookView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    inner class HideProgressDialogCommand internal constructor() : ViewCommand<IFacebookView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: IFacebookView) {
            view.hideProgressDialog()
        }
    }

    inner class ShowProgressDialogCommand internal constructor(val message: String?) : ViewCommand<IFacebookView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: IFacebookView) {
            view.showProgressDialog(message)
        }
    }

    inner class HideAlertDialogCommand internal constructor() : ViewCommand<IFacebookView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: IFacebookView) {
            view.hideAlertDialog()
        }
    }

    /**
     * Holds the Alert object, and replay shows it through the Alert overload of showAlertDialog.
     */
    inner class ShowAlertDialog1Command internal constructor(val alert: Alert) : ViewCommand<IFacebookView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IFacebookView) {
            view.showAlertDialog(alert)
        }
    }

    inner class ShowAlertDialogCommand internal constructor(val message: String) : ViewCommand<IFacebookView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IFacebookView) {
            view.showAlertDialog(message)
        }
    }

    /**
     * Keeps the Throwable itself, so replay gives a view that attaches later the same exception
     * instance.
     */
    inner class HandleErrorCommand internal constructor(val throwable: Throwable) : ViewCommand<IFacebookView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: IFacebookView) {
            view.handleError(throwable)
        }
    }

    inner class SetAlertDismissListenerCommand internal constructor(val doOnDismiss: (() -> Unit)?) : ViewCommand<IFacebookView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFacebookView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * Holds the AccessToken from the login result until replay hands it to a view.
     */
    inner class OnFacebookSignInCommand internal constructor(val accessToken: AccessToken) : ViewCommand<IFacebookView>("onFacebookSignIn", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IFacebookView) {
            view.onFacebookSignIn(accessToken)
        }
    }
}
