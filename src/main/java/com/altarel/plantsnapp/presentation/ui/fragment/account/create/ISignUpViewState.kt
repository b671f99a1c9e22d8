/*
 * Records each ISignUpView call as a command and forwards it to the attached views, so a presenter
 * can call the view while none is attached. Each override wraps its arguments in a matching
 * ViewCommand and passes it to mViewCommands.beforeApply, where its strategy can queue it. It then
 * calls the same method on every view in mViews and finally calls afterApply, which lets the
 * strategy drop or keep the command. If no view is attached, the method returns before afterApply,
 * so the command stays queued and is replayed when a view attaches. Field and sign-up commands use
 * OneExecutionStateStrategy, listener commands use AddToEndSingleStrategy, and dialog and error
 * commands use AlertStrategy or ProgressDialogStrategy.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.altarel.plantsnapp.data.entity.ZipCode
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `ISignUpView$$State` : MvpViewState<ISignUpView>(), ISignUpView {

    /**
     * Under OneExecutionStateStrategy, afterApply removes the command once views have received it,
     * so a validation result reaches a view once and is not replayed on a later attach.
     */
    override fun onValidateEmail(isValid: Boolean, errorMessage: String?) {
        val command = OnValidateEmailCommand(
            isValid,
            errorMessage
        )
        // This must run before the empty check so the result is queued even when the fragment is
        // detached.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so the command stays queued. For example, an email
        // result sent while the fragment is being recreated is applied to the new view when it
        // attaches, and only then removed.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        // Calls the views directly instead of command.apply; both end in the same view method with
        // the same arguments.
        for (view in mViews) {
            view.onValidateEmail(isValid, errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Same queue-then-forward steps as onValidateEmail, carrying the first-name result.
     */
    override fun onValidateFirstName(isValid: Boolean, errorMessage: String?) {
        val command = OnValidateFirstNameCommand(
            isValid,
            errorMessage
        )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onValidateFirstName(isValid, errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Same steps, carrying the last-name result; an undelivered result waits in the queue until a
     * view attaches.
     */
    override fun onValidateLastName(isValid: Boolean, errorMessage: String?) {
        val command = OnValidateLastNameCommand(
            isValid,
            errorMessage
        )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onValidateLastName(isValid, errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Same steps for the password result; errorMessage may be null, and the view receives it
     * unchanged.
     */
    override fun onValidatePassword(isValid: Boolean, errorMessage: String?) {
        val command = OnValidatePasswordCommand(
            isValid,
            errorMessage
        )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onValidatePassword(isValid, errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Same steps for the region result, independent of changeRegion below.
     */
    override fun onValidateRegion(isValid: Boolean, errorMessage: String?) {
        val command = OnValidateRegionCommand(
            isValid,
            errorMessage
        )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onValidateRegion(isValid, errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Same steps for the zip code result.
     */
    override fun onValidateZipCode(isValid: Boolean, errorMessage: String?) {
        val command = OnValidateZipCodeCommand(
            isValid,
            errorMessage
        )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onValidateZipCode(isValid, errorMessage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Sends a region string to the view once; if no view is attached, it waits in the queue rather
     * than being dropped.
     */
    override fun changeRegion(region: String) {
        val command = ChangeRegionCommand(
            region
        )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.changeRegion(region)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Carries no arguments; because it is queued first, a completed sign-up is still reported to a
     * view that attaches later.
     */
    override fun onSignedUp() {
        val command = OnSignedUpCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onSignedUp()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The command keeps the list it was given, so a view that attaches later receives the same
     * entries once.
     */
    override fun onZipCodesLoaded(zipcodes: List<ZipCode>) {
        val command = OnZipCodesLoadedCommand(
            zipcodes
        )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onZipCodesLoaded(zipcodes)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command of this kind and does not remove it
     * after applying. The latest dismiss listener, null included, is therefore reapplied to every
     * view that attaches later.
     */
    override fun setAlertDismissListener(onDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(onDismiss)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setAlertDismissListener(onDismiss)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * AlertStrategy decides how this command is queued, the same strategy the alert dialog
     * commands use.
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

    /**
     * The message and Alert overloads use separate command classes under the same tag, so each
     * replays the overload it came from.
     */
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

    /**
     * Alert-object overload, carried by ShowAlertDialog1Command.
     */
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

    /**
     * Goes through AlertStrategy with the "ACTION_HIDE" tag, which the strategy receives along
     * with the command.
     */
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

    /**
     * A null message is passed through to the view unchanged.
     */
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

    /**
     * Sends "ACTION_HIDE" to ProgressDialogStrategy, which handles it separately from the alert
     * hide command.
     */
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
     * The listener command stays queued after it is applied, so each newly attached view gets the
     * listener again.
     */
    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(
            listener
        )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setLifecycleListener(listener)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Removal is its own command class, so under AddToEndSingleStrategy it does not displace a
     * queued setLifecycleListener command.
     */
    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(
            listener
        )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.removeLifecycleListener(listener)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The queue calls apply when it replays this command to a view that attaches after the
     * original call.
     */
    inner class RemoveLifecycleListenerCommand(
        val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<ISignUpView>(
        "removeLifecycleListener",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Holds the listener so the replay can register it again on each new view.
     */
    inner class SetLifecycleListenerCommand(
        val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<ISignUpView>(
        "setLifecycleListener",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Shares the "ACTION_HIDE" tag with HideAlertDialogCommand but goes to a different strategy
     * class.
     */
    inner class HideProgressDialogCommand : ViewCommand<ISignUpView>(
        "ACTION_HIDE",
        ProgressDialogStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.hideProgressDialog()
        }
    }

    /**
     * Stores the nullable message for replay exactly as received.
     */
    inner class ShowProgressDialogCommand(
        val message: String?
    ) : ViewCommand<ISignUpView>(
        "showProgressDialog",
        ProgressDialogStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.showProgressDialog(message)
        }
    }

    /**
     * The hide counterpart handed to AlertStrategy alongside the show and error commands.
     */
    inner class HideAlertDialogCommand : ViewCommand<ISignUpView>(
        "ACTION_HIDE",
        AlertStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.hideAlertDialog()
        }
    }

    /**
     * Replays the Alert overload of showAlertDialog.
     */
    inner class ShowAlertDialog1Command(
        val alert: Alert
    ) : ViewCommand<ISignUpView>(
        "showAlertDialog",
        AlertStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.showAlertDialog(alert)
        }
    }

    /**
     * Replays the String overload; its tag matches ShowAlertDialog1Command.
     */
    inner class ShowAlertDialogCommand(
        val message: String
    ) : ViewCommand<ISignUpView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: ISignUpView) {
            view.showAlertDialog(message)
        }
    }

    /**
     * Keeps the throwable so a view that attaches later can still handle the error.
     */
    inner class HandleErrorCommand(
        val throwable: Throwable
    ) : ViewCommand<ISignUpView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: ISignUpView) {
            view.handleError(throwable)
        }
    }

    /**
     * The dismiss lambda may be null; it is passed to the view as stored.
     */
    inner class SetAlertDismissListenerCommand(
        val doOnDismiss: (() -> Unit)?
    ) : ViewCommand<ISignUpView>(
        "setAlertDismissListener",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * Removed after its first application under OneExecutionStateStrategy, so the zip code list is
     * not delivered twice.
     */
    inner class OnZipCodesLoadedCommand(
        val zipcodes: List<ZipCode>
    ) : ViewCommand<ISignUpView>(
        "onZipCodesLoaded",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.onZipCodesLoaded(zipcodes)
        }
    }

    /**
     * Has no payload; its one-time delivery is what lets the view react to completion exactly
     * once.
     */
    inner class OnSignedUpCommand : ViewCommand<ISignUpView>(
        "onSignedUp",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.onSignedUp()
        }
    }

    /**
     * Holds the region string until it is applied.
     */
    inner class ChangeRegionCommand(
        val region: String
    ) : ViewCommand<ISignUpView>(
        "changeRegion",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.changeRegion(region)
        }
    }

    /**
     * The validation commands from here down share one shape: a flag, a nullable message and the
     * one-execution strategy.
     */
    inner class OnValidateZipCodeCommand(
        val isValid: Boolean,
        val errorMessage: String?
    ) : ViewCommand<ISignUpView>(
        "onValidateZipCode",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.onValidateZipCode(isValid, errorMessage)
        }
    }

    inner class OnValidateRegionCommand(
        val isValid: Boolean,
        val errorMessage: String?
    ) : ViewCommand<ISignUpView>(
        "onValidateRegion",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.onValidateRegion(isValid, errorMessage)
        }
    }

    inner class OnValidatePasswordCommand(
        val isValid: Boolean,
        val errorMessage: String?
    ) : ViewCommand<ISignUpView>(
        "onValidatePassword",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.onValidatePassword(isValid, errorMessage)
        }
    }

    inner class OnValidateLastNameCommand(
        val isValid: Boolean,
        val errorMessage: String?
    ) : ViewCommand<ISignUpView>(
        "onValidateLastName",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.onValidateLastName(isValid, errorMessage)
        }
    }

    inner class OnValidateFirstNameCommand(
        val isValid: Boolean,
        val errorMessage: String?
    ) : ViewCommand<ISignUpView>(
        "onValidateFirstName",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ISignUpView) {
            view.onValidateFirstName(isValid, errorMessage)
        }
    }

    inner class OnValidateEmailCommand(
        val isValid: Boolean,
        val errorMessage: String?
    ) : ViewCommand<ISignUpView>(
        "onValidateEmail",
        OneExecutionStateStrategy::class.java
    ) {
        /**
         * Replays the stored email result; the strategy then removes this command from the queue.
         */
        override fun apply(view: ISignUpView) {
            view.onValidateEmail(isValid, errorMessage)
        }
    }

}
