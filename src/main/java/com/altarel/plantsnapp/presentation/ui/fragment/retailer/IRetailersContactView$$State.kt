/*
 * Records each call on the retailer contact view as a command and forwards it to the views
 * currently attached, using Moxy's MvpViewState. Each method builds a ViewCommand and passes it to
 * mViewCommands.beforeApply, so the command queue stores it according to its strategy. The method
 * then calls the same method on each view in mViews and finally calls afterApply. Views attached
 * later receive the stored commands through each command's apply. The inner command classes hold
 * the call's arguments and name the strategy and tag that decide how commands replace or follow
 * one another in the queue.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailer

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

open class `IRetailersContactView$$State` : MvpViewState<IRetailersContactView>(), IRetailersContactView {
    override fun onRetailerLoaded(retailer: Retailer) {
        val command = OnRetailerLoadedCommand(retailer)
        // beforeApply runs before the empty check, so the command is stored even when no view is
        // attached. With AddToEndStrategy, loading retailers A and then B leaves both queued, and
        // a view attaching later receives A, then B.
        mViewCommands.beforeApply(command)

        // When mViews is null or empty, the method returns without calling afterApply, and the
        // stored command waits for the next attached view.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onRetailerLoaded(retailer)
        }

        mViewCommands.afterApply(command)
    }


    /**
     * Under AddToEndSingleStrategy, a new SetAlertDismissListenerCommand removes any earlier
     * command of the same class from the queue, so only the latest listener, possibly null, is
     * replayed.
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
     * Error handling and both alert overloads go through AlertStrategy, as HideAlertDialogCommand
     * does, so that strategy decides how shows, errors and hides affect each other in the queue.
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


    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message)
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


    /**
     * Setting and removing a listener are separate command classes, so AddToEndSingleStrategy
     * never lets one evict the other. After set(L) and then remove(L), both stay queued and replay
     * in that order.
     */
    override fun setLifecycleListener(listener: MvpLifecycleListener) {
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
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.removeLifecycleListener(listener)
        }

        mViewCommands.afterApply(command)
    }


    inner class RemoveLifecycleListenerCommand internal constructor(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IRetailersContactView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IRetailersContactView) {
            view.removeLifecycleListener(this.lifecycleListener)
        }
    }


    inner class SetLifecycleListenerCommand internal constructor(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IRetailersContactView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IRetailersContactView) {
            view.setLifecycleListener(this.lifecycleListener)
        }
    }


    /**
     * This command carries the tag ACTION_HIDE to ProgressDialogStrategy, while
     * ShowProgressDialogCommand carries the method name. HideAlertDialogCommand uses the same
     * ACTION_HIDE tag with AlertStrategy.
     */
    inner class HideProgressDialogCommand internal constructor() : ViewCommand<IRetailersContactView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: IRetailersContactView) {
            view.hideProgressDialog()
        }
    }


    inner class ShowProgressDialogCommand internal constructor(val message: String?) : ViewCommand<IRetailersContactView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: IRetailersContactView) {
            view.showProgressDialog(this.message)
        }
    }


    inner class HideAlertDialogCommand internal constructor() : ViewCommand<IRetailersContactView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: IRetailersContactView) {
            view.hideAlertDialog()
        }
    }


    /**
     * The suffix 1 separates this Alert overload from ShowAlertDialogCommand, the String overload.
     * Both carry the tag showAlertDialog.
     */
    inner class ShowAlertDialog1Command internal constructor(val alert: Alert) : ViewCommand<IRetailersContactView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IRetailersContactView) {
            view.showAlertDialog(this.alert)
        }
    }


    inner class ShowAlertDialogCommand internal constructor(val message: String) : ViewCommand<IRetailersContactView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IRetailersContactView) {
            view.showAlertDialog(this.message)
        }
    }


    inner class HandleErrorCommand internal constructor(val throwable: Throwable) : ViewCommand<IRetailersContactView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: IRetailersContactView) {
            view.handleError(this.throwable)
        }
    }


    inner class SetAlertDismissListenerCommand internal constructor(val doOnDismiss: (() -> Unit)?) : ViewCommand<IRetailersContactView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IRetailersContactView) {
            view.setAlertDismissListener(this.doOnDismiss)
        }
    }


    /**
     * This is the only command using AddToEndStrategy, which appends without removing earlier
     * entries, so every loaded retailer is replayed in order.
     */
    inner class OnRetailerLoadedCommand internal constructor(val retailer: Retailer) : ViewCommand<IRetailersContactView>("onRetailerLoaded", AddToEndStrategy::class.java) {
        override fun apply(view: IRetailersContactView) {
            view.onRetailerLoaded(this.retailer)
        }
    }
}
