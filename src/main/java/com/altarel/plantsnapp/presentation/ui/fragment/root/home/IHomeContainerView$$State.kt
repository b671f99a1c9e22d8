/*
 * Records each call on the home container view as a Moxy ViewCommand and forwards it to whatever
 * views are attached, so a view that attaches later can be brought up to date by replaying the
 * stored commands. Each override follows the same order: build the command, hand it to
 * mViewCommands.beforeApply so its strategy can update the queue, stop if no view is attached,
 * call the same method on every attached view, then report to afterApply. Listener commands use
 * AddToEndSingleStrategy, while alert and progress commands use the project's AlertStrategy and
 * ProgressDialogStrategy.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `IHomeContainerView$$State` : MvpViewState<IHomeContainerView>(), IHomeContainerView
{
    // A null doOnAlertDismiss is not checked here; it is stored in the command and passed on
    // unchanged, both now and on replay.
    override fun setAlertDismissListener(doOnAlertDismiss: (() -> Unit)?)
    {
        val command =
            SetAlertDismissListenerCommand(
                doOnAlertDismiss
            )
        // beforeApply runs before any view sees the call, so the queue already holds the command
        // even when no view is attached, and it can be replayed when one attaches.
        mViewCommands.beforeApply(command)
        // With no views attached the method returns before afterApply, leaving the queue exactly
        // as beforeApply left it, so views only receive the call through later replay.
        if(mViews == null || mViews.isEmpty())
        {
            return
        }
        mViews.forEach {
            it.setAlertDismissListener(doOnAlertDismiss)
        }
        // afterApply is reached only after at least one attached view has received the call,
        // letting the strategy keep or drop the command.
        mViewCommands.afterApply(command)
    }

    // Under AddToEndSingleStrategy a new instance replaces any earlier queued instance of this
    // class, so a newly attached view receives only the latest listener.
    inner class SetAlertDismissListenerCommand internal constructor(
        val doOnDismiss: (() -> Unit)?
    ) : ViewCommand<IHomeContainerView>("setAlertDismissListener", AddToEndSingleStrategy::class.java)
    {

        override fun apply(view: IHomeContainerView)
        {
            view.setAlertDismissListener(doOnDismiss)
        }

    }

    override fun handleError(throwable: Throwable)
    {
        val command =
            HandleErrorCommand(
                throwable
            )
        mViewCommands.beforeApply(command)
        if(mViews == null || mViews.isEmpty())
        {
            return
        }
        mViews.forEach {
            it.handleError(throwable)
        }
        mViewCommands.afterApply(command)
    }

    // Each error becomes its own command, and AlertStrategy decides whether earlier error or alert
    // commands stay queued alongside it.
    inner class HandleErrorCommand internal constructor(val throwable: Throwable) : ViewCommand<IHomeContainerView>("handleError",
        AlertStrategy::class.java)
    {
        override fun apply(view: IHomeContainerView)
        {
            view.handleError(throwable)
        }
    }

    override fun showAlertDialog(message: String)
    {
        val command =
            ShowAlertDialogCommand(
                message
            )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty())
        {
            return
        }
        mViews.forEach {
            it.showAlertDialog(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowAlertDialogCommand internal constructor(
        val message: String
    ) : ViewCommand<IHomeContainerView>("showAlertDialog", AlertStrategy::class.java)
    {

        override fun apply(view: IHomeContainerView) {
            view.showAlertDialog(message)
        }

    }

    // This overload takes an Alert instead of a plain message string, and it uses a separate
    // command class from the string version.
    override fun showAlertDialog(alert: Alert)
    {
        val command =
            ShowAlertDialog1Command(
                alert
            )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty())
        {
            return
        }
        mViews.forEach {
            it.showAlertDialog(alert)
        }
        mViewCommands.afterApply(command)
    }

    // It has the same tag, "showAlertDialog", and the same AlertStrategy as
    // ShowAlertDialogCommand, so a strategy that compares tags treats both overloads as one call.
    inner class ShowAlertDialog1Command internal constructor(
        val alert: Alert
    ) : ViewCommand<IHomeContainerView>("showAlertDialog", AlertStrategy::class.java)
    {
        override fun apply(view: IHomeContainerView)
        {
            view.showAlertDialog(alert)
        }

    }

    override fun hideAlertDialog()
    {
        val command =
            HideAlertDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty())
        {
            return
        }
        mViews.forEach {
            it.hideAlertDialog()
        }
        mViewCommands.afterApply(command)
    }

    // The tag is "ACTION_HIDE" rather than the method name, and HideProgressDialogCommand uses
    // that same tag, so the two hide commands differ only by command class and strategy class.
    inner class HideAlertDialogCommand internal constructor() :
        ViewCommand<IHomeContainerView>(
            "ACTION_HIDE",
            AlertStrategy::class.java
        )
    {
        override fun apply(view: IHomeContainerView)
        {
            view.hideAlertDialog()
        }

    }

    override fun showProgressDialog(message: String?)
    {
        val command =
            ShowProgressDialogCommand(
                message
            )
        mViewCommands.beforeApply(command)
        if(mViews == null || mViews.isEmpty())
        {
            return
        }
        mViews.forEach {
            it.showProgressDialog(message)
        }
        mViewCommands.afterApply(command)
    }

    // The message may be null, and it is kept as is for both forwarding and replay.
    inner class ShowProgressDialogCommand internal constructor(
        val message: String?
    ) : ViewCommand<IHomeContainerView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: IHomeContainerView)
        {
            view.showProgressDialog(message)
        }
    }

    override fun hideProgressDialog()
    {
        val command =
            HideProgressDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty())
        {
            return
        }
        mViews.forEach {
            it.hideProgressDialog()
        }
        mViewCommands.afterApply(command)
    }

    inner class HideProgressDialogCommand internal constructor() :
        ViewCommand<IHomeContainerView>(
            "ACTION_HIDE",
            ProgressDialogStrategy::class.java
        )
    {
        override fun apply(view: IHomeContainerView)
        {
            view.hideProgressDialog()
        }

    }

    // Set and remove are separate command classes, so AddToEndSingleStrategy replaces only an
    // earlier command of the same kind. A queued set and a later remove therefore both stay, in
    // the order they were called.
    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener)
    {
        val command =
            SetLifecycleListenerCommand(
                lifecycleListener
            )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty())
        {
            return
        }
        mViews.forEach {
            it.setLifecycleListener(lifecycleListener)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetLifecycleListenerCommand internal constructor(
        val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<IHomeContainerView>("setLifecycleListener", AddToEndSingleStrategy::class.java)
    {

        override fun apply(view: IHomeContainerView)
        {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener)
    {
        val command =
            RemoveLifecycleListenerCommand(
                lifecycleListener
            )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty())
        {
            return
        }
        mViews.forEach {
            it.removeLifecycleListener(lifecycleListener)
        }
        mViewCommands.afterApply(command)
    }

    // On replay this command is applied after any earlier queued set command, so a view that
    // attaches later ends with the listener removed, as the live views did.
    inner class RemoveLifecycleListenerCommand internal constructor(
        val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<IHomeContainerView>("removeLifecycleListener", AddToEndSingleStrategy::class.java)
    {

        override fun apply(view: IHomeContainerView)
        {
            view.removeLifecycleListener(lifecycleListener)
        }

    }
}
