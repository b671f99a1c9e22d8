/*
 * Queues and forwards the calls of ISearchNestedContainerView, which declares nothing of its own,
 * so every command here mirrors an inherited IView method. Each override builds the matching
 * ViewCommand and registers it with mViewCommands through beforeApply. If any view is attached, it
 * calls the method on each view in mViews and then afterApply. A view attached later receives the
 * queued commands, so dialogs, listeners and errors issued while detached can still reach it, as
 * far as each command's strategy keeps them.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `ISearchNestedContainerView$$State` : MvpViewState<ISearchNestedContainerView>(), ISearchNestedContainerView {

    /**
     * Kept one per class by AddToEndSingleStrategy: a new dismiss listener, or null, replaces the
     * queued one, so a reattached view gets only the most recent.
     */
    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) : ViewCommand<ISearchNestedContainerView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchNestedContainerView) { view.setAlertDismissListener(doOnDismiss) }
    }

    inner class HandleErrorCommand(val throwable: Throwable) : ViewCommand<ISearchNestedContainerView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: ISearchNestedContainerView) { view.handleError(throwable) }
    }

    inner class ShowAlertDialogCommand(val message: String) : ViewCommand<ISearchNestedContainerView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: ISearchNestedContainerView) { view.showAlertDialog(message) }
    }

    /**
     * Holds the Alert overload; it differs from ShowAlertDialogCommand only by class, while both
     * use the tag showAlertDialog and AlertStrategy.
     */
    inner class ShowAlertDialog1Command(val alert: Alert) : ViewCommand<ISearchNestedContainerView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: ISearchNestedContainerView) { view.showAlertDialog(alert) }
    }

    inner class HideAlertDialogCommand : ViewCommand<ISearchNestedContainerView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: ISearchNestedContainerView) { view.hideAlertDialog() }
    }

    inner class ShowProgressDialogCommand(val message: String?) : ViewCommand<ISearchNestedContainerView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: ISearchNestedContainerView) { view.showProgressDialog(message) }
    }

    /**
     * Shares the tag ACTION_HIDE with HideAlertDialogCommand but is filed under
     * ProgressDialogStrategy, so the two hide commands are governed by different strategies.
     */
    inner class HideProgressDialogCommand : ViewCommand<ISearchNestedContainerView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: ISearchNestedContainerView) { view.hideProgressDialog() }
    }

    /**
     * Setting the same listener twice leaves one queued entry, since the strategy removes the
     * earlier command of this class before adding the new one.
     */
    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<ISearchNestedContainerView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchNestedContainerView) { view.setLifecycleListener(lifecycleListener) }
    }

    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<ISearchNestedContainerView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchNestedContainerView) { view.removeLifecycleListener(lifecycleListener) }
    }

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        SetAlertDismissListenerCommand(doOnDismiss).apply {
            // Queueing comes before delivery so the listener choice survives while no view is
            // attached.
            mViewCommands.beforeApply(this)
            // Empty or null mViews ends the call early; the command remains queued and afterApply
            // is skipped.
            if (mViews == null || mViews.isEmpty()) return@apply
            mViews.forEach { it.setAlertDismissListener(doOnDismiss) }
            // Reached only after each attached view has handled the call.
            mViewCommands.afterApply(this)
        }
    }

    override fun handleError(throwable: Throwable) {
        HandleErrorCommand(throwable).apply {
            mViewCommands.beforeApply(this)
            if (mViews == null || mViews.isEmpty()) return@apply
            mViews.forEach { it.handleError(throwable) }
            mViewCommands.afterApply(this)
        }
    }

    override fun showAlertDialog(message: String) {
        ShowAlertDialogCommand(message).apply {
            mViewCommands.beforeApply(this)
            if (mViews == null || mViews.isEmpty()) return@apply
            mViews.forEach { it.showAlertDialog(message) }
            mViewCommands.afterApply(this)
        }
    }

    override fun showAlertDialog(alert: Alert) {
        ShowAlertDialog1Command(alert).apply {
            mViewCommands.beforeApply(this)
            if (mViews == null || mViews.isEmpty()) return@apply
            mViews.forEach { it.showAlertDialog(alert) }
            mViewCommands.afterApply(this)
        }
    }

    override fun hideAlertDialog() {
        HideAlertDialogCommand().apply {
            mViewCommands.beforeApply(this)
            if (mViews == null || mViews.isEmpty()) return@apply
            mViews.forEach { it.hideAlertDialog() }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * A null message is forwarded as is; how it is shown is left to the view.
     */
    override fun showProgressDialog(message: String?) {
        ShowProgressDialogCommand(message).apply {
            mViewCommands.beforeApply(this)
            if (mViews == null || mViews.isEmpty()) return@apply
            mViews.forEach { it.showProgressDialog(message) }
            mViewCommands.afterApply(this)
        }
    }

    override fun hideProgressDialog() {
        HideProgressDialogCommand().apply {
            mViewCommands.beforeApply(this)
            if (mViews == null || mViews.isEmpty()) return@apply
            mViews.forEach { it.hideProgressDialog() }
            mViewCommands.afterApply(this)
        }
    }

    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        SetLifecycleListenerCommand(listener).apply {
            mViewCommands.beforeApply(this)
            if (mViews == null || mViews.isEmpty()) return@apply
            mViews.forEach { it.setLifecycleListener(listener) }
            mViewCommands.afterApply(this)
        }
    }

    /**
     * Removal is queued as its own command rather than deleting the queued set command, so both
     * may be replayed to a new view in the order they were queued.
     */
    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        RemoveLifecycleListenerCommand(listener).apply {
            mViewCommands.beforeApply(this)
            if (mViews == null || mViews.isEmpty()) return@apply
            mViews.forEach { it.removeLifecycleListener(listener) }
            mViewCommands.afterApply(this)
        }
    }
}
