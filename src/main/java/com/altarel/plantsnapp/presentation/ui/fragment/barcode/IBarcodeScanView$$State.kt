/*
 * Records each IBarcodeScanView call as a command and forwards it to the attached views, so the
 * Moxy view state can replay it to views that attach later. Every method follows the same order:
 * build the command, hand it to mViewCommands.beforeApply so its strategy can queue it, call the
 * method on each view in mViews, then call afterApply. With no views attached, a method returns
 * before afterApply and leaves the command as beforeApply queued it. Each inner command class
 * holds the call's arguments and pairs a tag with a strategy class that decides how the command
 * sits in the queue.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

/**
 * Extends MvpViewState, whose mViews and mViewCommands are the state that every method below
 * reads.
 */
class `IBarcodeScanView$$State` : MvpViewState<IBarcodeScanView>(), IBarcodeScanView {

    override fun handleError(throwable: Throwable) {
        val command = HandleErrorCommand(throwable)
        // beforeApply runs before the view check, so the call is recorded even when no view is
        // attached to receive it.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply. For example, handleError with zero views leaves
        // HandleErrorCommand queued for the next view that attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.handleError(throwable)
        }

        // afterApply runs only after every attached view has run the call, so the strategy can
        // adjust the queue once the command has been delivered.
        mViewCommands.afterApply(command)
    }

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

    override fun showAlertDialog(alert: Alert) {
        // This overload takes an Alert rather than a String, so it gets its own
        // ShowAlertDialog1Command class, though both alert commands share the showAlertDialog tag.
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

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        // A null doOnDismiss is stored in the command and forwarded to views unchanged.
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

    override fun onBarCodeNotExist() {
        val command = OnBarCodeNotExistCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onBarCodeNotExist()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Queued under AlertStrategy, the same strategy used by both alert commands and by
     * HideAlertDialogCommand.
     */
    inner class HandleErrorCommand(val throwable: Throwable) : ViewCommand<IBarcodeScanView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: IBarcodeScanView) {
            view.handleError(throwable)
        }
    }

    /**
     * Under AddToEndSingleStrategy, a new SetLifecycleListenerCommand replaces any earlier queued
     * command of the same class, so only the latest listener is replayed.
     */
    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IBarcodeScanView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IBarcodeScanView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Shares the ACTION_HIDE tag with HideAlertDialogCommand but is queued under
     * ProgressDialogStrategy, the strategy ShowProgressDialogCommand also uses.
     */
    inner class HideProgressDialogCommand : ViewCommand<IBarcodeScanView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: IBarcodeScanView) {
            view.hideProgressDialog()
        }
    }

    inner class ShowAlertDialog1Command(val alert: Alert) : ViewCommand<IBarcodeScanView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IBarcodeScanView) {
            view.showAlertDialog(alert)
        }
    }

    /**
     * Also uses AddToEndSingleStrategy, so a later removal replaces an earlier queued removal. It
     * does not drop a queued SetLifecycleListenerCommand, because that is a different class.
     */
    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IBarcodeScanView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IBarcodeScanView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) : ViewCommand<IBarcodeScanView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IBarcodeScanView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    inner class ShowProgressDialogCommand(val message: String?) : ViewCommand<IBarcodeScanView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: IBarcodeScanView) {
            view.showProgressDialog(message)
        }
    }

    inner class ShowAlertDialogCommand(val message: String) : ViewCommand<IBarcodeScanView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IBarcodeScanView) {
            view.showAlertDialog(message)
        }
    }

    inner class HideAlertDialogCommand : ViewCommand<IBarcodeScanView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: IBarcodeScanView) {
            view.hideAlertDialog()
        }
    }

    /**
     * AddToEndStrategy keeps every call. For example, three not-found results while no view is
     * attached replay as three onBarCodeNotExist calls.
     */
    inner class OnBarCodeNotExistCommand : ViewCommand<IBarcodeScanView>("onBarCodeNotExist", AddToEndStrategy::class.java) {
        override fun apply(view: IBarcodeScanView) {
            view.onBarCodeNotExist()
        }
    }
}
