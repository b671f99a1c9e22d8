/*
 * Implements IPremiumView as a Moxy view state that records every view call as a command and
 * forwards it to the attached views. Each override builds a command, lets mViewCommands store it
 * under the command's strategy, and calls the same method on every attached view only if one
 * exists. When no view is attached the command stays queued and is replayed on attach. Listener
 * commands use AddToEndSingleStrategy, progress commands use ProgressDialogStrategy, and alert and
 * error commands use AlertStrategy.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.premium

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `IPremiumView$$State` : MvpViewState<IPremiumView>(), IPremiumView {
    /**
     * Every override below follows this shape: beforeApply, stop if no view is attached, apply to
     * each view, then afterApply.
     */
    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) { SetLifecycleListenerCommand(lifecycleListener)
            .let { mViewCommands.beforeApply(it)

                // `return` exits the whole override from inside the inline `let`, so afterApply is
                // skipped and the queued command waits for a view to attach.
                if (mViews == null || mViews.isEmpty()) {
                    return
                }

                mViews.forEach { it.setLifecycleListener(lifecycleListener) }
                // afterApply runs only after all views received the call, letting the strategy
                // drop or keep the command for later replay.
                mViewCommands.afterApply(it)
            }

    }

    /**
     * Show and hide share ProgressDialogStrategy, so the strategy sees both commands and decides
     * which stay queued.
     */
    override fun showProgressDialog(message: String?) { ShowProgressDialogCommand(message)
            .let { mViewCommands.beforeApply(it)

                if (mViews == null || mViews.isEmpty()) {
                    return
                }

                mViews.forEach { it.showProgressDialog(message) }
                mViewCommands.afterApply(it)
            }

    }

    override fun hideProgressDialog() { HideProgressDialogCommand()
            .let { mViewCommands.beforeApply(it)

                if (mViews == null || mViews.isEmpty()) {
                    return
                }

                mViews.forEach { it.hideProgressDialog() }
                mViewCommands.afterApply(it)
            }

    }

    /**
     * The String and Alert overloads of showAlertDialog use separate command classes but the same
     * tag and AlertStrategy.
     */
    override fun showAlertDialog(message: String) { ShowAlertDialogCommand(message)
            .let { mViewCommands.beforeApply(it)

                if (mViews == null || mViews.isEmpty()) {
                    return
                }

                mViews.forEach { it.showAlertDialog(message) }
                mViewCommands.afterApply(it)
            }

    }

    override fun hideAlertDialog() { HideAlertDialogCommand()
            .let { mViewCommands.beforeApply(it)

                if (mViews == null || mViews.isEmpty()) {
                    return
                }

                mViews.forEach { it.hideAlertDialog() }
                mViewCommands.afterApply(it)
            }

    }

    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) { RemoveLifecycleListenerCommand(lifecycleListener)
            .let { mViewCommands.beforeApply(it)

                if (mViews == null || mViews.isEmpty()) {
                    return
                }

                mViews.forEach { it.removeLifecycleListener(lifecycleListener) }
                mViewCommands.afterApply(it)
            }

    }

    /**
     * Errors are queued under AlertStrategy, the same strategy as alert dialogs, so they are
     * handled alongside the alerts.
     */
    override fun handleError(throwable: Throwable) { HandleErrorCommand(throwable)
            .let { mViewCommands.beforeApply(it)

                if (mViews == null || mViews.isEmpty()) {
                    return
                }

                mViews.forEach { it.handleError(throwable) }
                mViewCommands.afterApply(it)
            }

    }

    /**
     * The listener may be null; the command keeps whatever reference was passed and hands it to
     * each view unchanged.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) { SetAlertDismissListenerCommand(doOnDismiss)
            .let { mViewCommands.beforeApply(it)

                if (mViews == null || mViews.isEmpty()) {
                    return
                }

                mViews.forEach { it.setAlertDismissListener(doOnDismiss) }
                mViewCommands.afterApply(it)
            }

    }

    override fun showAlertDialog(alert: Alert) { ShowAlertDialog1Command(alert)
            .let { mViewCommands.beforeApply(it)

                if (mViews == null || mViews.isEmpty()) {
                    return
                }

                mViews.forEach { it.showAlertDialog(alert) }
                mViewCommands.afterApply(it)
            }

    }


    /**
     * Each command stores its arguments so that a replay to a newly attached view repeats the
     * exact original call.
     */
    inner class RemoveLifecycleListenerCommand(
        val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<IPremiumView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IPremiumView) = view.removeLifecycleListener(lifecycleListener)
    }

    inner class SetLifecycleListenerCommand(
        val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<IPremiumView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IPremiumView) = view.setLifecycleListener(lifecycleListener)
    }

    /**
     * Tagged "ACTION_HIDE" instead of its method name, and the same tag is used by
     * HideAlertDialogCommand; only the strategy class differs.
     */
    inner class HideProgressDialogCommand :
        ViewCommand<IPremiumView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {

        override fun apply(view: IPremiumView) = view.hideProgressDialog()
    }

    inner class ShowProgressDialogCommand(
        val message: String?
    ) : ViewCommand<IPremiumView>("showProgressDialog", ProgressDialogStrategy::class.java) {

        override fun apply(view: IPremiumView) = view.showProgressDialog(message)
    }

    inner class HideAlertDialogCommand :
        ViewCommand<IPremiumView>("ACTION_HIDE", AlertStrategy::class.java) {

        override fun apply(view: IPremiumView) = view.hideAlertDialog()
    }

    inner class ShowAlertDialogCommand(
        val message: String
    ) : ViewCommand<IPremiumView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(view: IPremiumView) = view.showAlertDialog(message)
    }

    /**
     * The 1 suffix separates this Alert overload's command from the String one, since both methods
     * are named showAlertDialog.
     */
    inner class ShowAlertDialog1Command(
        val alert: Alert
    ) : ViewCommand<IPremiumView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(view: IPremiumView) = view.showAlertDialog(alert)
    }

    /**
     * Carries the Throwable itself, so a replayed error passes the view the same instance the
     * presenter reported.
     */
    inner class HandleErrorCommand(
        val throwable: Throwable
    ) : ViewCommand<IPremiumView>("handleError", AlertStrategy::class.java) {

        override fun apply(view: IPremiumView) = view.handleError(throwable)
    }

    /**
     * Kept under AddToEndSingleStrategy, so a queue holds at most one dismiss-listener command,
     * the latest.
     */
    inner class SetAlertDismissListenerCommand(
        val doOnDismiss: (() -> Unit)?
    ) : ViewCommand<IPremiumView>(
        "setAlertDismissListener",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: IPremiumView) = view.setAlertDismissListener(doOnDismiss)
    }
}
