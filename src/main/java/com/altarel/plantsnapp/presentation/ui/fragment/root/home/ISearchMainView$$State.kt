/*
 * Buffers calls made on ISearchMainView and forwards them to every attached view. Each override
 * wraps its arguments in an inner ViewCommand and hands it to the inherited mViewCommands queue
 * through beforeApply, so the command's strategy can add, replace or drop queued entries. It then
 * calls the same method on each view in mViews and finishes with afterApply. Because the queue is
 * updated first, calls made while no view is attached still land in it and can be replayed, in
 * queue order, to a view that attaches later.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `ISearchMainView$$State` : MvpViewState<ISearchMainView>(), ISearchMainView {

    /**
     * Uses AddToEndSingleStrategy, which removes any queued command of the same class before
     * adding this one, so only the latest flag is kept; for example, calling true then false
     * leaves a single entry holding false.
     */
    inner class ChangeSearchContainerVisibilityCommand(val isShouldBeVisible: Boolean) : ViewCommand<ISearchMainView>("changeSearchContainerVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchMainView) { view.changeSearchContainerVisibility(isShouldBeVisible) }
    }

    /**
     * A null doOnDismiss is queued like any other value, so setting null after a lambda replaces
     * the lambda in the queue.
     */
    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) : ViewCommand<ISearchMainView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchMainView) { view.setAlertDismissListener(doOnDismiss) }
    }

    /**
     * Queued under the project's AlertStrategy, whose rules for keeping or dropping error commands
     * live in that class.
     */
    inner class HandleErrorCommand(val throwable: Throwable) : ViewCommand<ISearchMainView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: ISearchMainView) { view.handleError(throwable) }
    }

    inner class ShowAlertDialogCommand(val message: String) : ViewCommand<ISearchMainView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: ISearchMainView) { view.showAlertDialog(message) }
    }

    /**
     * Second overload of showAlertDialog, given its own class so the Alert argument can be held;
     * it shares the tag showAlertDialog with ShowAlertDialogCommand.
     */
    inner class ShowAlertDialog1Command(val alert: Alert) : ViewCommand<ISearchMainView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: ISearchMainView) { view.showAlertDialog(alert) }
    }

    /**
     * Both hide commands carry the tag ACTION_HIDE instead of their method name; the strategy
     * class separates this one, under AlertStrategy, from the progress one.
     */
    inner class HideAlertDialogCommand : ViewCommand<ISearchMainView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: ISearchMainView) { view.hideAlertDialog() }
    }

    /**
     * message may be null and reaches the view unchanged.
     */
    inner class ShowProgressDialogCommand(val message: String?) : ViewCommand<ISearchMainView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: ISearchMainView) { view.showProgressDialog(message) }
    }

    inner class HideProgressDialogCommand : ViewCommand<ISearchMainView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: ISearchMainView) { view.hideProgressDialog() }
    }

    /**
     * Set and remove are separate classes, so each keeps only its own latest entry and both can
     * sit in the queue at once; their queue order decides which one a newly attached view applies
     * last.
     */
    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<ISearchMainView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchMainView) { view.setLifecycleListener(lifecycleListener) }
    }

    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<ISearchMainView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ISearchMainView) { view.removeLifecycleListener(lifecycleListener) }
    }

    override fun changeSearchContainerVisibility(isShouldBeVisible: Boolean) {
        ChangeSearchContainerVisibilityCommand(isShouldBeVisible).apply {
            // Runs first so the command is recorded even when no view is attached.
            mViewCommands.beforeApply(this)
            // With no views the method stops here: the command stays queued for a later view and
            // afterApply is not called.
            if (mViews == null || mViews.isEmpty()) return@apply
            mViews.forEach { it.changeSearchContainerVisibility(isShouldBeVisible) }
            // Called only after every attached view has run the method, letting the strategy
            // adjust the queue once the command has been applied.
            mViewCommands.afterApply(this)
        }
    }

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        SetAlertDismissListenerCommand(doOnDismiss).apply {
            mViewCommands.beforeApply(this)
            if (mViews == null || mViews.isEmpty()) return@apply
            mViews.forEach { it.setAlertDismissListener(doOnDismiss) }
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

    /**
     * Same steps as the String overload, but queued as ShowAlertDialog1Command.
     */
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

    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        RemoveLifecycleListenerCommand(listener).apply {
            mViewCommands.beforeApply(this)
            if (mViews == null || mViews.isEmpty()) return@apply
            mViews.forEach { it.removeLifecycleListener(listener) }
            mViewCommands.afterApply(this)
        }
    }
}
