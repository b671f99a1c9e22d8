/*
 * Keeps a queue of commands that stand in for an IMediaView and its IView methods. Each call is
 * wrapped in a ViewCommand and recorded in mViewCommands. It is then forwarded to every attached
 * view. The strategy named by the command decides what the queue keeps. When a view attaches
 * later, the queue replays what it kept through each command's apply. So calls made while no view
 * is attached are stored rather than lost. Every method follows the same order: beforeApply, the
 * view check, the forward, then afterApply.
 */
package com.altarel.plantsnapp.presentation.presenter.media

import android.content.Intent
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert
import java.io.File

class `IMediaView$$State` : MvpViewState<IMediaView>(), IMediaView {

    override fun showScreenForResult(intent: Intent, requestCode: Int) {
        val command = ShowScreenForResultCommand(intent, requestCode)
        // The command is recorded before the views are checked, so a call made with no view
        // attached waits in the queue. With OneExecutionStateStrategy, afterApply removes the
        // command once it has reached a view, so the screen is not launched again on re-attach.
        // The early return skips afterApply, which keeps the command queued.
        mViewCommands.beforeApply(command)

        // With a null or empty view list, the call exists only in the queue until a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Each attached view gets the call directly, not through the command's apply.
        for (view in mViews) {
            view.showScreenForResult(intent, requestCode)
        }

        mViewCommands.afterApply(command)
    }

    override fun onPhotoTaken(imageFile: File) {
        val command = OnPhotoTakenCommand(imageFile)
        // AddToEndSingleStrategy keeps only the latest OnPhotoTakenCommand, so a view that
        // re-attaches receives the last file and not every earlier one.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onPhotoTaken(imageFile)
        }

        mViewCommands.afterApply(command)
    }

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        // A null listener is recorded and forwarded like any other value.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setAlertDismissListener(doOnDismiss)
        }

        mViewCommands.afterApply(command)
    }

    override fun handleError(throwable: Throwable) {
        val command = HandleErrorCommand(throwable)
        // The error goes through AlertStrategy, the same strategy the alert dialog commands use.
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

    override fun showAlertDialog(alert: Alert) {
        // This overload has its own command class, but it shares the tag showAlertDialog and
        // AlertStrategy with the string overload below.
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

    override fun hideAlertDialog() {
        val command = HideAlertDialogCommand()
        // The tag ACTION_HIDE is handed to AlertStrategy here, and hideProgressDialog passes the
        // same tag to ProgressDialogStrategy.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.hideAlertDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressDialog(message: String?) {
        // A null message is stored and forwarded unchanged.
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

    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(lifecycleListener)
        // Setting and removing a listener use separate command classes, so the queue can hold the
        // latest of each at the same time.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setLifecycleListener(lifecycleListener)
        }

        mViewCommands.afterApply(command)
    }

    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(lifecycleListener)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.removeLifecycleListener(lifecycleListener)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command class captures the arguments of one call, and apply repeats that call on a view
     * during replay. The first ViewCommand argument is the tag, and the second is the strategy
     * class that manages the command in the queue.
     */
    inner class RemoveLifecycleListenerCommand(
            val lifecycleListener: MvpLifecycleListener

    ) : ViewCommand<IMediaView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: IMediaView) {
            mvpView.removeLifecycleListener(lifecycleListener)
        }
    }

    inner class SetLifecycleListenerCommand(
            val lifecycleListener: MvpLifecycleListener

    ) : ViewCommand<IMediaView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: IMediaView) {
            mvpView.setLifecycleListener(lifecycleListener)
        }
    }

    inner class HideProgressDialogCommand : ViewCommand<IMediaView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {

        override fun apply(mvpView: IMediaView) {
            mvpView.hideProgressDialog()
        }
    }

    inner class ShowProgressDialogCommand(
            val message: String?

    ) : ViewCommand<IMediaView>("showProgressDialog", ProgressDialogStrategy::class.java) {

        override fun apply(mvpView: IMediaView) {
            mvpView.showProgressDialog(message)
        }
    }

    inner class HideAlertDialogCommand : ViewCommand<IMediaView>("ACTION_HIDE", AlertStrategy::class.java) {

        override fun apply(mvpView: IMediaView) {
            mvpView.hideAlertDialog()
        }
    }

    inner class ShowAlertDialog1Command(
            val alert: Alert

    ) : ViewCommand<IMediaView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(mvpView: IMediaView) {
            mvpView.showAlertDialog(alert)
        }
    }

    inner class ShowAlertDialogCommand(
            val message: String

    ) : ViewCommand<IMediaView>("showAlertDialog", AlertStrategy::class.java) {

        override fun apply(mvpView: IMediaView) {
            mvpView.showAlertDialog(message)
        }
    }

    inner class HandleErrorCommand(
            val throwable: Throwable

    ) : ViewCommand<IMediaView>("handleError", AlertStrategy::class.java) {

        override fun apply(mvpView: IMediaView) {
            mvpView.handleError(throwable)
        }
    }

    inner class SetAlertDismissListenerCommand(
            val doOnDismiss: (() -> Unit)?

    ) : ViewCommand<IMediaView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: IMediaView) {
            mvpView.setAlertDismissListener(doOnDismiss)
        }
    }

    inner class OnPhotoTakenCommand(
            val imageFile: File

    ) : ViewCommand<IMediaView>("onPhotoTaken", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: IMediaView) {
            mvpView.onPhotoTaken(imageFile)
        }
    }

    /**
     * cropIntent holds whichever intent was passed to showScreenForResult, for example the camera
     * or gallery intent from MediaPresenter.
     */
    inner class ShowScreenForResultCommand(
            val cropIntent: Intent,
            val requestCode: Int

    ) : ViewCommand<IMediaView>("showScreenForResult", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: IMediaView) {
            mvpView.showScreenForResult(cropIntent, requestCode)
        }
    }
}
