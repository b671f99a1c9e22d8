/*
 * Stands between a presenter and its IBarcodeMainView instances. Each call becomes a command
 * object that its strategy stores and that is then run on every attached view. Because commands
 * are kept in mViewCommands, they can be replayed to a view that attaches later, so the presenter
 * need not know whether a view is present. Every method follows one order: build the command, call
 * beforeApply, stop if no view is attached, call each view, then call afterApply. Commands from
 * IView use AlertStrategy or ProgressDialogStrategy; the partner and lifecycle calls use
 * AddToEndSingleStrategy.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.barcode

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `IBarcodeMainView$$State` : MvpViewState<IBarcodeMainView>(), IBarcodeMainView {
    override fun changeLoadingPartnersStatus(isNeedShowLoadingView: Boolean) {
        val command = ChangeLoadingPartnersStatusCommand(isNeedShowLoadingView)
        // beforeApply records the command in the strategy-managed queue first, so it is kept even
        // when no view is attached to receive it.
        mViewCommands.beforeApply(command)

        // With no view attached, the method returns before afterApply, and storing the command is
        // its only effect.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.changeLoadingPartnersStatus(isNeedShowLoadingView)
        }

        // afterApply runs only after every attached view has received the call, which lets the
        // strategy adjust the queue once the command has been applied.
        mViewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy a newer partner list replaces the older one in the queue, so a
     * reattached view gets only the latest items.
     */
    override fun onPartnersLoad(items: List<RetailersGroup>) {
        val command = OnPartnersLoadCommand(items)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onPartnersLoad(items)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Also kept under AddToEndSingleStrategy, so a view that attaches later still receives the
     * not-found result when commands are replayed.
     */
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
     * The listener may be null; it is stored and passed on as given.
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
     * Errors and both alert overloads use AlertStrategy rather than AddToEndSingleStrategy, so
     * their queueing follows that strategy's rules.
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

    /**
     * This overload takes an Alert and gets its own command class, ShowAlertDialog1Command, but it
     * shares the showAlertDialog tag.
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
     * Hide calls are tagged ACTION_HIDE instead of the method name. hideAlertDialog shares that
     * tag with hideProgressDialog, while each keeps its own strategy.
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
     * A null message is forwarded unchanged.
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
     * Adding and removing a lifecycle listener are each queued under AddToEndSingleStrategy, so
     * only the latest call of each kind is kept for replay.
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

    /**
     * Each command class stores the call's arguments and repeats the call in apply. The first
     * constructor argument is the tag and the second is the strategy class.
     */
    inner class ChangeLoadingPartnersStatusCommand(@JvmField val isNeedShowLoadingView: Boolean) : ViewCommand<IBarcodeMainView>("changeLoadingPartnersStatus", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IBarcodeMainView) {
            view.changeLoadingPartnersStatus(isNeedShowLoadingView)
        }
    }

    /**
     * Holds the list reference as given; apply hands that same list to each view.
     */
    inner class OnPartnersLoadCommand(@JvmField val items: List<RetailersGroup>) : ViewCommand<IBarcodeMainView>("onPartnersLoad", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IBarcodeMainView) {
            view.onPartnersLoad(items)
        }
    }

    /**
     * Carries no data, so every instance replays the same call.
     */
    inner class OnBarCodeNotExistCommand : ViewCommand<IBarcodeMainView>("onBarCodeNotExist", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IBarcodeMainView) {
            view.onBarCodeNotExist()
        }
    }

    inner class SetAlertDismissListenerCommand(@JvmField val doOnDismiss: (() -> Unit)?) : ViewCommand<IBarcodeMainView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IBarcodeMainView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * Keeps the Throwable so that apply can pass it to each view.
     */
    inner class HandleErrorCommand(@JvmField val throwable: Throwable) : ViewCommand<IBarcodeMainView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: IBarcodeMainView) {
            view.handleError(throwable)
        }
    }

    inner class ShowAlertDialogCommand(@JvmField val message: String) : ViewCommand<IBarcodeMainView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IBarcodeMainView) {
            view.showAlertDialog(message)
        }
    }

    /**
     * The 1 suffix separates this class from ShowAlertDialogCommand, since both wrap
     * showAlertDialog.
     */
    inner class ShowAlertDialog1Command(@JvmField val alert: Alert) : ViewCommand<IBarcodeMainView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IBarcodeMainView) {
            view.showAlertDialog(alert)
        }
    }

    inner class HideAlertDialogCommand : ViewCommand<IBarcodeMainView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: IBarcodeMainView) {
            view.hideAlertDialog()
        }
    }

    inner class ShowProgressDialogCommand(@JvmField val message: String?) : ViewCommand<IBarcodeMainView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: IBarcodeMainView) {
            view.showProgressDialog(message)
        }
    }

    /**
     * Paired with ProgressDialogStrategy, unlike HideAlertDialogCommand, although both carry
     * ACTION_HIDE.
     */
    inner class HideProgressDialogCommand : ViewCommand<IBarcodeMainView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: IBarcodeMainView) {
            view.hideProgressDialog()
        }
    }

    inner class SetLifecycleListenerCommand(@JvmField val lifecycleListener: MvpLifecycleListener) : ViewCommand<IBarcodeMainView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IBarcodeMainView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Removal is recorded as a command of its own rather than by deleting
     * SetLifecycleListenerCommand from the queue.
     */
    inner class RemoveLifecycleListenerCommand(@JvmField val lifecycleListener: MvpLifecycleListener) : ViewCommand<IBarcodeMainView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IBarcodeMainView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

}
