/*
 * Records every settings-view call as a command object and forwards it to all attached views, so a
 * view that attaches later can be brought up to date. Each public method builds its command, hands
 * it to mViewCommands.beforeApply so the command's strategy can update the stored list, calls the
 * same method on each view in mViews, then calls afterApply. The inner command classes carry the
 * call's arguments and replay them through apply. The tag string and strategy class passed to
 * ViewCommand decide how stored commands are kept or dropped.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.settings

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

/**
 * Implements ISettingsView by delegation, so a presenter can call it like a view whether or not a
 * view is attached; the base class supplies mViews and mViewCommands.
 */
class `ISettingsView$$State` : MvpViewState<ISettingsView>(), ISettingsView {

    override fun onPremiumCanceled() {
        val command = OnPremiumCanceledCommand()
        // The command is recorded before any view is touched, so it is stored even when the early
        // return below skips the views.
        mViewCommands.beforeApply(command)

        // With no attached view the call ends here: the stored command stays for replay, but
        // afterApply is not reached for it.
        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.onPremiumCanceled()
        }

        // Runs only after every attached view has handled the call, letting the strategy adjust
        // the stored list once the command has been applied.
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndStrategy appends every call, so if onPremiumCanceled is called twice before a view
     * attaches, the view receives it twice on replay, in call order.
     */
    inner class OnPremiumCanceledCommand :
        ViewCommand<ISettingsView>(
            "onPremiumCanceled",
            AddToEndStrategy::class.java
        ) {
        override fun apply(view: ISettingsView) {
            view.onPremiumCanceled()
        }
    }

    override fun onPremiumBought() {
        val command = OnPremiumBoughtCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.onPremiumBought()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnPremiumBoughtCommand :
        ViewCommand<ISettingsView>(
            "onPremiumBought",
            AddToEndStrategy::class.java
        ) {
        override fun apply(view: ISettingsView) {
            view.onPremiumBought()
        }
    }

    override fun onLogout() {
        val command = OnLogoutCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.onLogout()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnLogoutCommand :
        ViewCommand<ISettingsView>(
            "onLogout",
            AddToEndStrategy::class.java
        ) {
        override fun apply(view: ISettingsView) {
            view.onLogout()
        }
    }

    override fun onHidePromoCodeStatusChanged(isHidePromoCode: Boolean) {
        val command = OnHidePromoCodeStatusChangedCommand(isHidePromoCode)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.onHidePromoCodeStatusChanged(isHidePromoCode)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps one stored command of this kind: calling with false and then
     * true leaves only the true command, so a newly attached view sees just the latest promo-code
     * state.
     */
    inner class OnHidePromoCodeStatusChangedCommand(val isHidePromoCode: Boolean) :
        ViewCommand<ISettingsView>(
            "onHidePromoCodeStatusChanged",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ISettingsView) {
            view.onHidePromoCodeStatusChanged(isHidePromoCode)
        }
    }

    /**
     * A null doOnDismiss is passed through unchanged to each view and is stored the same way as a
     * real listener.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.setAlertDismissListener(doOnDismiss)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) :
        ViewCommand<ISettingsView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISettingsView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * Forwarded to every attached view; the throwable is held by the stored command until the
     * strategy removes it.
     */
    override fun handleError(throwable: Throwable) {
        val command = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.handleError(throwable)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Errors share AlertStrategy with the alert commands, so how an error is kept relative to
     * shown or hidden alerts depends on that strategy.
     */
    inner class HandleErrorCommand(val throwable: Throwable) :
        ViewCommand<ISettingsView>(
            "handleError",
            AlertStrategy::class.java
        ) {
        override fun apply(view: ISettingsView) {
            view.handleError(throwable)
        }
    }

    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showAlertDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowAlertDialogCommand(val message: String) :
        ViewCommand<ISettingsView>(
            "showAlertDialog",
            AlertStrategy::class.java
        ) {
        override fun apply(view: ISettingsView) {
            view.showAlertDialog(message)
        }
    }

    override fun showAlertDialog(alert: Alert) {
        // The Alert overload gets its own command class but reuses the tag showAlertDialog, so
        // both overloads look the same to a strategy that compares tags.
        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showAlertDialog(alert)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowAlertDialog1Command(val alert: Alert) :
        ViewCommand<ISettingsView>(
            "showAlertDialog",
            AlertStrategy::class.java
        ) {
        override fun apply(view: ISettingsView) {
            view.showAlertDialog(alert)
        }
    }

    override fun hideAlertDialog() {
        val command = HideAlertDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideAlertDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * HideAlertDialogCommand and HideProgressDialogCommand both use the tag ACTION_HIDE but
     * different strategies, so each hide is handled by the strategy of the dialog kind it closes.
     */
    inner class HideAlertDialogCommand : ViewCommand<ISettingsView>(
        "ACTION_HIDE", AlertStrategy::class.java
    ) {
        override fun apply(view: ISettingsView) {
            view.hideAlertDialog()
        }
    }

    /**
     * message may be null; it is stored and forwarded as is.
     */
    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.showProgressDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowProgressDialogCommand(val message: String?) :
        ViewCommand<ISettingsView>(
            "showProgressDialog",
            ProgressDialogStrategy::class.java
        ) {
        override fun apply(view: ISettingsView) {
            view.showProgressDialog(message)
        }
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideProgressDialog()
        }

        mViewCommands.afterApply(command)
    }

    inner class HideProgressDialogCommand : ViewCommand<ISettingsView>(
        "ACTION_HIDE", ProgressDialogStrategy::class.java
    ) {
        override fun apply(view: ISettingsView) {
            view.hideProgressDialog()
        }
    }

    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.setLifecycleListener(listener)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Set and remove are separate command classes with their own tags, so under
     * AddToEndSingleStrategy a later remove does not drop the earlier set; both stay stored and
     * replay in order.
     */
    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<ISettingsView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISettingsView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)

        if (mViews.isNullOrEmpty()) {
            return
        }

        for (view in mViews) {
            view.removeLifecycleListener(listener)
        }

        mViewCommands.afterApply(command)
    }

    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<ISettingsView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISettingsView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }
}
