/*
 * Stands in front of every attached ITutorialFourthView so the presenter can call view methods
 * even while no view is attached. Each override wraps its arguments in a ViewCommand, hands it to
 * mViewCommands, forwards the call to each attached view, and then reports it as applied. The
 * queued commands are what later views receive through apply(), so one screen state survives view
 * recreation. The strategy class on each command decides how the queue keeps or drops it. The tag
 * string is what the strategy sees as the command's name.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.tutorial

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `ITutorialFourthView$$State` : MvpViewState<ITutorialFourthView>() , ITutorialFourthView {

    override fun onHidePromoCodeStatusChanged(isHidePromoCode: Boolean) {

        //region 0 - Override base ViewState logic

        val command = OnHidePromoCodeStatusChangedCommand(isHidePromoCode)
        // The command is queued before any view sees the call, so a view attached later can still
        // get it through apply().
        mViewCommands.beforeApply(command)

        // With no attached view the method returns early. The command stays queued from
        // beforeApply, but afterApply is never reached for it.
        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                // Live views get a direct call here; apply() is only the replay path.
                view!!.onHidePromoCodeStatusChanged(isHidePromoCode)
            }
        } else {
            return
        }

        // Runs only after at least one view received the call, so the strategy can finish handling
        // a command that really reached a view.
        mViewCommands.afterApply(command)

        //endregion

    }

    /**
     * Carries the flag so replay shows the same promo-code visibility the last live call did;
     * AddToEndSingleStrategy keeps one instance per tag.
     */
    open inner class OnHidePromoCodeStatusChangedCommand internal constructor(
            val isHidePromoCode: Boolean
    ) : ViewCommand<ITutorialFourthView>("onHidePromoCodeStatusChanged", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ITutorialFourthView) {
            // Used when commands are replayed to a view that attaches after the original call.
            view.onHidePromoCodeStatusChanged(isHidePromoCode)
        }
    }

    /**
     * Same queue-then-forward sequence as onHidePromoCodeStatusChanged; a null callback is queued
     * and forwarded unchanged.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {

        //region 0 - Override base ViewState logic

        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view!!.setAlertDismissListener(doOnDismiss)
            }
        } else {
            // Same early return as above: queued, not marked applied.
            return
        }

        mViewCommands.afterApply(command)

        //endregion

    }

    /**
     * Holds the nullable dismiss callback. Under AddToEndSingleStrategy a later call with the same
     * tag replaces the earlier one in the queue.
     */
    inner class SetAlertDismissListenerCommand internal constructor(
            val doOnDismiss: (() -> Unit)?
    ) : ViewCommand<ITutorialFourthView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ITutorialFourthView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * Errors go through the same queue, so a view attached after the failure still receives
     * handleError on replay, subject to AlertStrategy.
     */
    override fun handleError(throwable: Throwable) {

        //region 0 - Override base ViewState logic

        val command = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view!!.handleError(throwable)
            }
        } else {
            return
        }

        mViewCommands.afterApply(command)

        //endregion

    }

    /**
     * Uses AlertStrategy, the same strategy class as both alert-dialog commands and
     * HideAlertDialogCommand.
     */
    inner class HandleErrorCommand internal constructor(
            val throwable: Throwable
    ) : ViewCommand<ITutorialFourthView>("handleError", AlertStrategy::class.java) {

        override fun apply(view: ITutorialFourthView) {
            view.handleError(throwable)
        }
    }

    /**
     * Overload taking a plain message string; queued and forwarded the same way as the other
     * methods.
     */
    override fun showAlertDialog(message: String) {

        //region 0 - Override base ViewState logic

        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view!!.showAlertDialog(message)
            }
        } else {
            return
        }

        mViewCommands.afterApply(command)

        //endregion

    }

    /**
     * Its tag is "showAlertDialog", the same tag ShowAlertDialog1Command carries for the Alert
     * overload.
     */
    inner class ShowAlertDialogCommand internal constructor(
            val message: String
    ) : ViewCommand<ITutorialFourthView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(view: ITutorialFourthView) {
            view.showAlertDialog(message)
        }
    }

    /**
     * Overload taking an Alert object, wrapped in ShowAlertDialog1Command so it cannot clash with
     * the String overload's command class.
     */
    override fun showAlertDialog(alert: Alert) {

        //region 0 - Override base ViewState logic

        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view!!.showAlertDialog(alert)
            }
        } else {
            return
        }

        mViewCommands.afterApply(command)

        //endregion

    }

    /**
     * Keeps the Alert instance itself, so replay shows the same object to a newly attached view.
     */
    inner class ShowAlertDialog1Command internal constructor(
            val alert: Alert
    ) : ViewCommand<ITutorialFourthView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(view: ITutorialFourthView) {
            view.showAlertDialog(alert)
        }
    }

    /**
     * Queued like the show calls, so a view that attaches later still gets the hide in its
     * replayed sequence.
     */
    override fun hideAlertDialog() {

        //region 0 - Override base ViewState logic

        val command = HideAlertDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view!!.hideAlertDialog()
            }
        } else {
            return
        }

        mViewCommands.afterApply(command)

        //endregion

    }

    /**
     * Uses the tag "ACTION_HIDE" rather than the method name. HideProgressDialogCommand uses the
     * same tag, and only the strategy class differs between them.
     */
    inner class HideAlertDialogCommand : ViewCommand<ITutorialFourthView>("ACTION_HIDE", AlertStrategy::class.java) {

        override fun apply(view: ITutorialFourthView) {
            view.hideAlertDialog()
        }
    }

    /**
     * The message may be null and is passed through unchanged, both to live views and on replay.
     */
    override fun showProgressDialog(message: String?) {

        //region 0 - Override base ViewState logic

        val command = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view!!.showProgressDialog(message)
            }
        } else {
            return
        }

        mViewCommands.afterApply(command)

        //endregion

    }

    /**
     * Uses ProgressDialogStrategy, shared with HideProgressDialogCommand, so show and hide of the
     * progress dialog go to the same strategy.
     */
    inner class ShowProgressDialogCommand internal constructor(
            val message: String?
    ) : ViewCommand<ITutorialFourthView>("showProgressDialog", ProgressDialogStrategy::class.java) {

        override fun apply(view: ITutorialFourthView) {
            view.showProgressDialog(message)
        }
    }

    override fun hideProgressDialog() {

        //region 0 - Override base ViewState logic

        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view!!.hideProgressDialog()
            }
        } else {
            return
        }

        mViewCommands.afterApply(command)

        //endregion

    }

    /**
     * Same "ACTION_HIDE" tag as HideAlertDialogCommand, but handled by ProgressDialogStrategy.
     */
    inner class HideProgressDialogCommand : ViewCommand<ITutorialFourthView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {

        override fun apply(view: ITutorialFourthView) {
            view.hideProgressDialog()
        }
    }

    /**
     * The listener is queued, so any view attached later also gets it registered on replay.
     */
    override fun setLifecycleListener(listener: MvpLifecycleListener) {

        //region 0 - Override base ViewState logic

        val command = SetLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view!!.setLifecycleListener(listener)
            }
        } else {
            return
        }

        mViewCommands.afterApply(command)

        //endregion

    }

    /**
     * Under AddToEndSingleStrategy only the newest SetLifecycleListener command is kept, even if
     * several different listeners were set.
     */
    inner class SetLifecycleListenerCommand internal constructor(
            val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<ITutorialFourthView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ITutorialFourthView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Removal is queued as its own command rather than deleting the earlier set command from the
     * queue.
     */
    override fun removeLifecycleListener(listener: MvpLifecycleListener) {

        //region 0 - Override base ViewState logic

        val command = RemoveLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)

        if (mViews != null && !mViews.isEmpty()) {
            for (view in mViews) {
                view!!.removeLifecycleListener(listener)
            }
        } else {
            return
        }

        mViewCommands.afterApply(command)

        //endregion

    }

    /**
     * Its tag differs from SetLifecycleListenerCommand, so both can sit in the queue at once and
     * replay runs them in queue order.
     */
    inner class RemoveLifecycleListenerCommand internal constructor(
            val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<ITutorialFourthView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ITutorialFourthView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }


}
