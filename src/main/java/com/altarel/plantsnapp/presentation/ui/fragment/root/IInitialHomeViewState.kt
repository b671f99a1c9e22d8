/*
 * Records and forwards view calls for the initial home screen, so the presenter can call the view
 * whether or not one is attached. Each override wraps its arguments in an inner command and passes
 * it to mViewCommands.beforeApply, which lets that command's strategy update the replay queue. It
 * then calls the same method on every attached view and finally calls afterApply. With no view
 * attached, the command only waits in the queue, and MvpViewState replays the queue to a view when
 * it attaches.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

/**
 * Implements IInitialHomeView so the presenter can hold this object as its view. All state lives
 * in the inherited mViewCommands queue and the mViews collection.
 */
class `IInitialHomeView$$State` : MvpViewState<IInitialHomeView>(), IInitialHomeView {
    /**
     * The callback is stored in the queued command and stays reachable while that command is
     * queued. Under AddToEndSingleStrategy, a later call of this method replaces it, and a null
     * callback is stored and forwarded as given.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so with no attached view the command exists only as
        // beforeApply queued it, and reaches the view on its next attach.
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.setAlertDismissListener(doOnDismiss)
        }

        // Reached only after every attached view got the call, so the strategy can adjust the
        // queue after a live delivery.
        mViewCommands.afterApply(command)
    }

    override fun handleError(throwable: Throwable) {
        val command = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.handleError(throwable)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.showAlertDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAlertDialog(alert: Alert) {
        // The Alert overload needs its own command class, separate from the String overload's, so
        // replay rebuilds the right call; both carry the "showAlertDialog" tag.
        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.showAlertDialog(alert)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideAlertDialog() {
        val command = HideAlertDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.hideAlertDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.showProgressDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.hideProgressDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.setLifecycleListener(listener)
        }

        mViewCommands.afterApply(command)
    }

    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        mViews.forEach {
            it.removeLifecycleListener(listener)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Set and remove are separate command classes, and AddToEndSingleStrategy keeps only the
     * newest command of each class. Example: while detached, setLifecycleListener(a),
     * setLifecycleListener(b), then removeLifecycleListener(b) leave Set(b) followed by Remove(b).
     * A reattached view therefore adds b and removes it again, and a is never replayed.
     */
    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<IInitialHomeView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IInitialHomeView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<IInitialHomeView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IInitialHomeView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Tagged "ACTION_HIDE" rather than by its method name, while showProgressDialog keeps its own
     * name, so show and hide differ by tag within ProgressDialogStrategy's queue.
     */
    inner class HideProgressDialogCommand : ViewCommand<IInitialHomeView>(
        "ACTION_HIDE",
        ProgressDialogStrategy::class.java
    ) {
        override fun apply(view: IInitialHomeView) {
            view.hideProgressDialog()
        }
    }

    inner class ShowProgressDialogCommand(val message: String?) : ViewCommand<IInitialHomeView>(
        "showProgressDialog",
        ProgressDialogStrategy::class.java
    ) {
        override fun apply(view: IInitialHomeView) {
            view.showProgressDialog(message)
        }
    }

    inner class HideAlertDialogCommand : ViewCommand<IInitialHomeView>(
        "ACTION_HIDE",
        AlertStrategy::class.java
    ) {
        override fun apply(view: IInitialHomeView) {
            view.hideAlertDialog()
        }
    }

    inner class ShowAlertDialog1Command(val alert: Alert) : ViewCommand<IInitialHomeView>(
        "showAlertDialog",
        AlertStrategy::class.java
    ) {
        override fun apply(view: IInitialHomeView) {
            view.showAlertDialog(alert)
        }
    }

    inner class ShowAlertDialogCommand(val message: String) : ViewCommand<IInitialHomeView>(
        "showAlertDialog",
        AlertStrategy::class.java
    ) {
        override fun apply(view: IInitialHomeView) {
            view.showAlertDialog(message)
        }
    }

    /**
     * Errors are queued under AlertStrategy alongside the alert commands, so one strategy decides
     * how a pending error and a pending alert relate on replay.
     */
    inner class HandleErrorCommand(val throwable: Throwable) : ViewCommand<IInitialHomeView>(
        "handleError",
        AlertStrategy::class.java
    ) {
        override fun apply(view: IInitialHomeView) {
            view.handleError(throwable)
        }
    }

    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) :
        ViewCommand<IInitialHomeView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IInitialHomeView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }
}
