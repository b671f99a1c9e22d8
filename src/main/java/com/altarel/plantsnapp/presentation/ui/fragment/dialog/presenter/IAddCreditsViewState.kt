/*
 * View state for IAddCreditsView that sits between the presenter and its attached views. Every
 * call is wrapped in a command object and passed to mViewCommands.beforeApply, which queues it
 * according to its strategy class. The call is then invoked on each attached view in mViews,
 * followed by afterApply. Queued commands are replayed through their apply methods when a view
 * attaches, so a view that arrives late still receives earlier results. The command classes carry
 * the call arguments as fields together with a tag and a strategy.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

open class `IAddCreditsView$$State` : MvpViewState<IAddCreditsView>(), IAddCreditsView {
    /**
     * For example, onCreditsLoaded(2, 1) with two attached views calls each view with (2, 1) and
     * then afterApply once. If mViews is null or empty, only beforeApply runs and the call reaches
     * no view until one attaches and replays the queue.
     */
    override fun onCreditsLoaded(signUpCredits: Int, monthlyCredits: Int) {
        var creditsLoadedCommand: ViewCommand<IAddCreditsView> =
            OnCreditsLoadedCommand(signUpCredits, monthlyCredits)
        this.mViewCommands.beforeApply(creditsLoadedCommand)
        if (this.mViews != null) {
            if (!this.mViews.isEmpty()) {
                val it = this.mViews.iterator()
                // The loop can exit only through the return in the else branch, so afterApply runs
                // exactly once, after the last view.
                while (true) {
                    if (it.hasNext()) {
                        var view: IAddCreditsView = it.next()
                        view.onCreditsLoaded(signUpCredits, monthlyCredits)
                    } else {
                        this.mViewCommands.afterApply(creditsLoadedCommand)
                        return
                    }
                }
            }
        }
    }

    /**
     * Uses AddToEndSingleStrategy, so a view that attaches later is handed only the most recent
     * dismiss listener, which may be null.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        var setAlertDismissListener: ViewCommand<IAddCreditsView> =
            SetAlertDismissListenerCommand(doOnDismiss)
        this.mViewCommands.beforeApply(setAlertDismissListener)
        if (this.mViews != null) {
            if (!this.mViews.isEmpty()) {
                val it = this.mViews.iterator()
                while (true) {
                    if (it.hasNext()) {
                        var view: IAddCreditsView = it.next()
                        view.setAlertDismissListener(doOnDismiss)
                    } else {
                        this.mViewCommands.afterApply(setAlertDismissListener)
                        return
                    }
                }
            }
        }
    }

    /**
     * Queued with AlertStrategy under the tag handleError. Whether later alert commands displace
     * it is decided by that strategy class.
     */
    override fun handleError(throwable: Throwable) {
        var handleErrorCommand: ViewCommand<IAddCreditsView> = HandleErrorCommand(throwable)
        this.mViewCommands.beforeApply(handleErrorCommand)
        if (this.mViews != null) {
            if (!this.mViews.isEmpty()) {
                val it = this.mViews.iterator()
                while (true) {
                    if (it.hasNext()) {
                        var view: IAddCreditsView = it.next()
                        view.handleError(throwable)
                    } else {
                        this.mViewCommands.afterApply(handleErrorCommand)
                        return
                    }
                }
            }
        }
    }

    /**
     * Both showAlertDialog overloads share the tag showAlertDialog and AlertStrategy. Only the
     * command class tells them apart: ShowAlertDialogCommand for a String, ShowAlertDialog1Command
     * for an Alert.
     */
    override fun showAlertDialog(message: String) {
        var showAlertDialog: ViewCommand<IAddCreditsView> =
            ShowAlertDialogCommand(message)
        this.mViewCommands.beforeApply(showAlertDialog)
        if (this.mViews != null) {
            if (!this.mViews.isEmpty()) {
                val it = this.mViews.iterator()
                while (true) {
                    if (it.hasNext()) {
                        var view: IAddCreditsView = it.next()
                        view.showAlertDialog(message)
                    } else {
                        this.mViewCommands.afterApply(showAlertDialog)
                        return
                    }
                }
            }
        }
    }

    override fun showAlertDialog(alert: Alert) {
        var showAlertDialog: ViewCommand<IAddCreditsView> =
            ShowAlertDialog1Command(alert)
        this.mViewCommands.beforeApply(showAlertDialog)
        if (this.mViews != null) {
            if (!this.mViews.isEmpty()) {
                val it = this.mViews.iterator()
                while (true) {
                    if (it.hasNext()) {
                        var view: IAddCreditsView = it.next()
                        view.showAlertDialog(alert)
                    } else {
                        this.mViewCommands.afterApply(showAlertDialog)
                        return
                    }
                }
            }
        }
    }

    /**
     * Queued under the tag ACTION_HIDE with AlertStrategy, which handles it together with the
     * alert commands.
     */
    override fun hideAlertDialog() {
        var hideAlertDialogCommand: ViewCommand<IAddCreditsView> =
            HideAlertDialogCommand()
        this.mViewCommands.beforeApply(hideAlertDialogCommand)
        if (this.mViews != null) {
            if (!this.mViews.isEmpty()) {
                val it = this.mViews.iterator()
                while (true) {
                    if (it.hasNext()) {
                        var view: IAddCreditsView = it.next()
                        view.hideAlertDialog()
                    } else {
                        this.mViewCommands.afterApply(hideAlertDialogCommand)
                        return
                    }
                }
            }
        }
    }

    /**
     * A null message is stored and forwarded unchanged, both to attached views and on replay.
     */
    override fun showProgressDialog(message: String?) {
        var showProgressDialogCommand: ViewCommand<IAddCreditsView> =
            ShowProgressDialogCommand(message)
        this.mViewCommands.beforeApply(showProgressDialogCommand)
        if (this.mViews != null) {
            if (!this.mViews.isEmpty()) {
                val it = this.mViews.iterator()
                while (true) {
                    if (it.hasNext()) {
                        var view: IAddCreditsView = it.next()
                        view.showProgressDialog(message)
                    } else {
                        this.mViewCommands.afterApply(showProgressDialogCommand)
                        return
                    }
                }
            }
        }
    }

    /**
     * Uses the same ACTION_HIDE tag as hideAlertDialog but with ProgressDialogStrategy, so its
     * queue handling follows that strategy class.
     */
    override fun hideProgressDialog() {
        var hideProgressDialogCommand: ViewCommand<IAddCreditsView> =
            HideProgressDialogCommand()
        this.mViewCommands.beforeApply(hideProgressDialogCommand)
        if (this.mViews != null) {
            if (!this.mViews.isEmpty()) {
                val it = this.mViews.iterator()
                while (true) {
                    if (it.hasNext()) {
                        var view: IAddCreditsView = it.next()
                        view.hideProgressDialog()
                    } else {
                        this.mViewCommands.afterApply(hideProgressDialogCommand)
                        return
                    }
                }
            }
        }
    }

    /**
     * The set and remove commands carry different tags. Under AddToEndSingleStrategy each keeps
     * only its own latest entry, so one set and one remove can both sit in the queue and replay in
     * queue order.
     */
    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        var setLifecycleListenerCommand: ViewCommand<IAddCreditsView> =
            SetLifecycleListenerCommand(lifecycleListener)
        this.mViewCommands.beforeApply(setLifecycleListenerCommand)
        if (this.mViews != null) {
            if (!this.mViews.isEmpty()) {
                val it = this.mViews.iterator()
                while (true) {
                    if (it.hasNext()) {
                        var view: IAddCreditsView = it.next()
                        view.setLifecycleListener(lifecycleListener)
                    } else {
                        this.mViewCommands.afterApply(setLifecycleListenerCommand)
                        return
                    }
                }
            }
        }
    }

    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        var removeLifecycleListenerCommand: ViewCommand<IAddCreditsView> =
            RemoveLifecycleListenerCommand(lifecycleListener)
        this.mViewCommands.beforeApply(removeLifecycleListenerCommand)
        if (this.mViews != null) {
            if (!this.mViews.isEmpty()) {
                val it = this.mViews.iterator()
                while (true) {
                    if (it.hasNext()) {
                        var view: IAddCreditsView = it.next()
                        view.removeLifecycleListener(lifecycleListener)
                    } else {
                        this.mViewCommands.afterApply(removeLifecycleListenerCommand)
                        return
                    }
                }
            }
        }
    }

    /**
     * AddToEndStrategy keeps every call. Two loads before a view attaches therefore replay as two
     * onCreditsLoaded calls, in the order they were made.
     */
    open inner class OnCreditsLoadedCommand(signUpCredits: Int, monthlyCredits: Int) :
        ViewCommand<IAddCreditsView>("onCreditsLoaded", AddToEndStrategy::class.java) {
        /**
         * JvmField exposes the values as plain fields; apply reads them when the command is
         * replayed.
         */
        @JvmField val signUpCredits: Int
        @JvmField val monthlyCredits: Int

        init {
            this.signUpCredits = signUpCredits
            this.monthlyCredits = monthlyCredits
        }

        /**
         * Called when the queue is replayed to a newly attached view, passing back exactly the
         * values captured at creation.
         */
        override fun apply(view: IAddCreditsView) {
            view.onCreditsLoaded(signUpCredits, monthlyCredits)
        }
    }

    open inner class SetAlertDismissListenerCommand(doOnDismiss: (() -> Unit)?) :
        ViewCommand<IAddCreditsView>(
            "setAlertDismissListener",
            AddToEndSingleStrategy::class.java
        ) {
        /**
         * Nullable function: a null listener is queued and replayed just like a real one.
         */
        @JvmField val doOnDismiss: Function0<Unit>?

        init {
            this.doOnDismiss = doOnDismiss
        }

        override fun apply(view: IAddCreditsView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    open inner class HandleErrorCommand(throwable: Throwable) : ViewCommand<IAddCreditsView>(
        "handleError",
        AlertStrategy::class.java
    ) {
        /**
         * The throwable object is kept as given, so a replayed handleError delivers that same
         * object.
         */
        @JvmField val throwable: Throwable

        init {
            this.throwable = throwable
        }

        override fun apply(view: IAddCreditsView) {
            view.handleError(throwable)
        }
    }

    open inner class ShowAlertDialogCommand(message: String) : ViewCommand<IAddCreditsView>(
        "showAlertDialog",
        AlertStrategy::class.java
    ) {
        @JvmField val message: String

        init {
            this.message = message
        }

        override fun apply(view: IAddCreditsView) {
            view.showAlertDialog(message)
        }
    }

    open inner class ShowAlertDialog1Command(alert: Alert) : ViewCommand<IAddCreditsView>(
        "showAlertDialog",
        AlertStrategy::class.java
    ) {
        /**
         * Kept as given and replayed as the same object each time the command is applied.
         */
        @JvmField val alert: Alert

        init {
            this.alert = alert
        }

        override fun apply(view: IAddCreditsView) {
            view.showAlertDialog(alert)
        }
    }

    /**
     * Carries no arguments. Its fixed ACTION_HIDE tag is the value AlertStrategy sees for it.
     */
    open inner class HideAlertDialogCommand : ViewCommand<IAddCreditsView>(
        "ACTION_HIDE",
        AlertStrategy::class.java
    ) {
        override fun apply(view: IAddCreditsView) {
            view.hideAlertDialog()
        }
    }

    open inner class ShowProgressDialogCommand(message: String?) :
        ViewCommand<IAddCreditsView>(
            "showProgressDialog",
            ProgressDialogStrategy::class.java
        ) {
        @JvmField val message: String?

        init {
            this.message = message
        }

        override fun apply(view: IAddCreditsView) {
            view.showProgressDialog(message)
        }
    }

    /**
     * Shares the ACTION_HIDE tag with HideAlertDialogCommand but uses ProgressDialogStrategy, so
     * each strategy class receives only its own hide command.
     */
    open inner class HideProgressDialogCommand :
        ViewCommand<IAddCreditsView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: IAddCreditsView) {
            view.hideProgressDialog()
        }
    }

    open inner class SetLifecycleListenerCommand(lifecycleListener: MvpLifecycleListener) :
        ViewCommand<IAddCreditsView>(
            "setLifecycleListener",
            AddToEndSingleStrategy::class.java
        ) {
        /**
         * The listener reference is stored as given, and apply hands that same reference to each
         * view it runs on.
         */
        @JvmField val lifecycleListener: MvpLifecycleListener

        init {
            this.lifecycleListener = lifecycleListener
        }

        override fun apply(view: IAddCreditsView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    open inner class RemoveLifecycleListenerCommand(lifecycleListener: MvpLifecycleListener) :
        ViewCommand<IAddCreditsView>(
            "removeLifecycleListener",
            AddToEndSingleStrategy::class.java
        ) {
        @JvmField val lifecycleListener: MvpLifecycleListener

        init {
            this.lifecycleListener = lifecycleListener
        }

        /**
         * On replay this removes the listener from the newly attached view, matching what live
         * calls did to the views attached earlier.
         */
        override fun apply(view: IAddCreditsView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }
}
