/*
 * Records each call on the select-retailer dialog view as a command and forwards it to the
 * attached views, so the Moxy view state can replay it to a view that attaches later. Each
 * override builds its command, lets that command's strategy update mViewCommands in beforeApply,
 * calls the same method on every attached view, then calls afterApply. The inner command classes
 * hold the call's arguments, a tag and a strategy class. The strategy decides which earlier
 * commands stay queued for replay.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `ISelectRetailerDialogView$$State`
    : MvpViewState<ISelectRetailerDialogView>(), ISelectRetailerDialogView {

    // Retailer loads use AddToEndStrategy, so each call is appended and none replace earlier ones.
    // After three loads, a view that attaches later gets onRetailersLoad three times, in order.
    override fun onRetailersLoad(items: List<Retailer>) {
        val viewCommand = OnRetailersLoadCommand(items)
        mViewCommands.beforeApply(viewCommand)
        // With no view attached the method returns before afterApply, so the command stays queued
        // however beforeApply left it and reaches the next view that attaches. Every method here
        // follows this pattern.
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.onRetailersLoad(items)
        }
        mViewCommands.afterApply(viewCommand)
    }

    // AddToEndSingleStrategy keeps only the newest command with this tag. Calling false and then
    // true means a view that attaches later is replayed only true.
    override fun validateOtherSelectButton(isEnabled: Boolean) {
        val viewCommand = ValidateOtherSelectButtonCommand(isEnabled)
        mViewCommands.beforeApply(viewCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.validateOtherSelectButton(isEnabled)
        }
        mViewCommands.afterApply(viewCommand)
    }

    // The footer flag is kept the same way: only the latest true or false survives for replay.
    override fun enableAdapterFooter(isEnabled: Boolean) {
        val viewCommand = EnableAdapterFooterCommand(isEnabled)
        mViewCommands.beforeApply(viewCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.enableAdapterFooter(isEnabled)
        }
        mViewCommands.afterApply(viewCommand)
    }

    // OneExecutionStateStrategy queues the command in beforeApply and drops it in afterApply. When
    // views are attached the warning is shown once and not replayed. When none are attached, the
    // early return leaves it queued until the next view attaches.
    override fun showGeolocationWarning() {
        val viewCommand = ShowGeolocationWarningCommand()
        mViewCommands.beforeApply(viewCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showGeolocationWarning()
        }
        mViewCommands.afterApply(viewCommand)
    }

    // The command holds the listener lambda, which may be null, so a view that attaches later gets
    // the same listener.
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val viewCommand = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(viewCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.setAlertDismissListener(doOnDismiss)
        }
        mViewCommands.afterApply(viewCommand)
    }

    override fun handleError(throwable: Throwable) {
        val viewCommand = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(viewCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.handleError(throwable)
        }
        mViewCommands.afterApply(viewCommand)
    }

    // Both showAlertDialog overloads use the tag showAlertDialog and AlertStrategy. A String
    // argument becomes ShowAlertDialogCommand and an Alert becomes ShowAlertDialog1Command.
    override fun showAlertDialog(message: String) {
        val viewCommand = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(viewCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showAlertDialog(message)
        }
        mViewCommands.afterApply(viewCommand)
    }

    override fun showAlertDialog(alert: Alert) {
        val viewCommand = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(viewCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showAlertDialog(alert)
        }
        mViewCommands.afterApply(viewCommand)
    }

    // The ACTION_HIDE tag is shared with HideProgressDialogCommand. Only their strategy classes
    // tell the two commands apart.
    override fun hideAlertDialog() {
        val viewCommand = HideAlertDialogCommand()
        mViewCommands.beforeApply(viewCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.hideAlertDialog()
        }
        mViewCommands.afterApply(viewCommand)
    }

    // The message may be null and is passed to the views and the command unchanged.
    override fun showProgressDialog(message: String?) {
        val viewCommand = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(viewCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.showProgressDialog(message)
        }
        mViewCommands.afterApply(viewCommand)
    }

    override fun hideProgressDialog() {
        val viewCommand = HideProgressDialogCommand()
        mViewCommands.beforeApply(viewCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.hideProgressDialog()
        }
        mViewCommands.afterApply(viewCommand)
    }

    // Set and remove lifecycle-listener calls use separate tags under AddToEndSingleStrategy. So
    // the latest of each stays queued, in queue order.
    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val viewCommand = SetLifecycleListenerCommand(lifecycleListener)
        mViewCommands.beforeApply(viewCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.setLifecycleListener(lifecycleListener)
        }
        mViewCommands.afterApply(viewCommand)
    }

    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val viewCommand = RemoveLifecycleListenerCommand(lifecycleListener)
        mViewCommands.beforeApply(viewCommand)
        if (mViews == null || mViews!!.isEmpty()) {
            return
        }
        for (view in mViews!!) {
            view.removeLifecycleListener(lifecycleListener)
        }
        mViewCommands.afterApply(viewCommand)
    }

    // On replay the view state calls apply with the stored listener. The ViewCommand arguments are
    // the tag and the strategy class that beforeApply and afterApply consult.
    inner class RemoveLifecycleListenerCommand internal constructor(val lifecycleListener: MvpLifecycleListener) :
            ViewCommand<ISelectRetailerDialogView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISelectRetailerDialogView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    inner class SetLifecycleListenerCommand internal constructor(val lifecycleListener: MvpLifecycleListener) :
            ViewCommand<ISelectRetailerDialogView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISelectRetailerDialogView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    inner class HideProgressDialogCommand internal constructor() :
            ViewCommand<ISelectRetailerDialogView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: ISelectRetailerDialogView) {
            view.hideProgressDialog()
        }
    }

    // Stores the nullable message so a replayed progress dialog shows the same text.
    inner class ShowProgressDialogCommand internal constructor(val message: String?) :
            ViewCommand<ISelectRetailerDialogView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: ISelectRetailerDialogView) {
            view.showProgressDialog(message)
        }
    }

    inner class HideAlertDialogCommand internal constructor() :
            ViewCommand<ISelectRetailerDialogView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: ISelectRetailerDialogView) {
            view.hideAlertDialog()
        }
    }

    inner class ShowAlertDialog1Command internal constructor(val alert: Alert) :
            ViewCommand<ISelectRetailerDialogView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: ISelectRetailerDialogView) {
            view.showAlertDialog(alert)
        }
    }

    inner class ShowAlertDialogCommand internal constructor(val message: String) :
            ViewCommand<ISelectRetailerDialogView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: ISelectRetailerDialogView) {
            view.showAlertDialog(message)
        }
    }

    // Errors go through AlertStrategy, the same strategy as the alert commands.
    inner class HandleErrorCommand internal constructor(val throwable: Throwable) :
            ViewCommand<ISelectRetailerDialogView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: ISelectRetailerDialogView) {
            view.handleError(throwable)
        }
    }

    inner class SetAlertDismissListenerCommand internal constructor(val doOnDismiss: (() -> Unit)?) :
            ViewCommand<ISelectRetailerDialogView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISelectRetailerDialogView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    // Has no arguments, so every queued instance replays the same warning.
    inner class ShowGeolocationWarningCommand internal constructor() :
            ViewCommand<ISelectRetailerDialogView>("showGeolocationWarning", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ISelectRetailerDialogView) {
            view.showGeolocationWarning()
        }
    }

    inner class EnableAdapterFooterCommand internal constructor(val isEnabled: Boolean) :
            ViewCommand<ISelectRetailerDialogView>("enableAdapterFooter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISelectRetailerDialogView) {
            view.enableAdapterFooter(isEnabled)
        }
    }

    inner class ValidateOtherSelectButtonCommand internal constructor(val isEnabled: Boolean) :
            ViewCommand<ISelectRetailerDialogView>("validateOtherSelectButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISelectRetailerDialogView) {
            view.validateOtherSelectButton(isEnabled)
        }
    }

    // Stores the list reference it is given and passes that same list to the view on replay.
    inner class OnRetailersLoadCommand internal constructor(val items: List<Retailer>) :
            ViewCommand<ISelectRetailerDialogView>("onRetailersLoad", AddToEndStrategy::class.java) {
        override fun apply(view: ISelectRetailerDialogView) {
            view.onRetailersLoad(items)
        }
    }
}
