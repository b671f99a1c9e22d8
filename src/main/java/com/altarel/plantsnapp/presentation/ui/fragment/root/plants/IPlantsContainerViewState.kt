/*
 * Forwards IPlantsContainerView calls to whichever views are attached and keeps a log of commands
 * for views that attach later. Each override wraps its arguments in a command and hands it to
 * mViewCommands.beforeApply, so the command's strategy can update the log. It then calls the same
 * method on every attached view and reports afterApply. The command classes at the bottom hold the
 * captured arguments and a tag, and their apply is what the log uses to replay a call onto a new
 * view. Progress and alert commands go through ProgressDialogStrategy and AlertStrategy, and
 * listener commands use AddToEndSingleStrategy.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.plants

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `IPlantsContainerView$$State`() : MvpViewState<IPlantsContainerView>(), IPlantsContainerView {
	override fun setLifecycleListener(listener: MvpLifecycleListener) {
		val currentCommand = SetLifecycleListenerCommand(listener)
		// The command is recorded before the attached-view check, so a call made while no view is
		// attached is still kept for replay.
		mViewCommands.beforeApply(currentCommand)

		// With no attached view the method returns here, so afterApply is not reached for this
		// command.
		if (mViews == null || mViews!!.isEmpty()) {
			return
		}

		for (view in mViews!!) {
			view.setLifecycleListener(listener)
		}
		// afterApply runs only after every attached view has received the call.
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * Removal is recorded as its own command class rather than by deleting the earlier
	 * SetLifecycleListenerCommand, so both can sit in the log.
	 */
	override fun removeLifecycleListener(listener: MvpLifecycleListener) {
		val currentCommand = RemoveLifecycleListenerCommand(listener)
		mViewCommands.beforeApply(currentCommand)

		if (mViews == null || mViews!!.isEmpty()) {
			return
		}

		for (view in mViews!!) {
			view.removeLifecycleListener(listener)
		}
		mViewCommands.afterApply(currentCommand)
	}

	override fun showProgressDialog(message: String?) {
		val currentCommand = ShowProgressDialogCommand(message)
		mViewCommands.beforeApply(currentCommand)

		if (mViews == null || mViews!!.isEmpty()) {
			return
		}

		for (view in mViews!!) {
			view.showProgressDialog(message)
		}
		mViewCommands.afterApply(currentCommand)
	}

	override fun hideProgressDialog() {
		val currentCommand = HideProgressDialogCommand()
		mViewCommands.beforeApply(currentCommand)

		if (mViews == null || mViews!!.isEmpty()) {
			return
		}

		for (view in mViews!!) {
			view.hideProgressDialog()
		}
		mViewCommands.afterApply(currentCommand)
	}

	override fun showAlertDialog(message: String) {
		val currentCommand = ShowAlertDialogCommand(message)
		mViewCommands.beforeApply(currentCommand)

		if (mViews == null || mViews!!.isEmpty()) {
			return
		}

		for (view in mViews!!) {
			view.showAlertDialog(message)
		}
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * ShowAlertDialog1Command is a different class from the String overload's command, yet both
	 * carry the tag showAlertDialog and use AlertStrategy.
	 */
	override fun showAlertDialog(alert: Alert) {
		val currentCommand = ShowAlertDialog1Command(alert)
		mViewCommands.beforeApply(currentCommand)

		if (mViews == null || mViews!!.isEmpty()) {
			return
		}

		for (view in mViews!!) {
			view.showAlertDialog(alert)
		}
		mViewCommands.afterApply(currentCommand)
	}

	override fun hideAlertDialog() {
		val currentCommand = HideAlertDialogCommand()
		mViewCommands.beforeApply(currentCommand)

		if (mViews == null || mViews!!.isEmpty()) {
			return
		}

		for (view in mViews!!) {
			view.hideAlertDialog()
		}
		mViewCommands.afterApply(currentCommand)
	}

	override fun handleError(e: Throwable) {
		val currentCommand = HandleErrorCommand(e)
		mViewCommands.beforeApply(currentCommand)

		if (mViews == null || mViews!!.isEmpty()) {
			return
		}

		for (view in mViews!!) {
			view.handleError(e)
		}
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * A null doOnDismiss is recorded and passed on like any other value.
	 */
	override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
		val currentCommand = SetAlertDismissListenerCommand(doOnDismiss)
		mViewCommands.beforeApply(currentCommand)

		if (mViews == null || mViews!!.isEmpty()) {
			return
		}

		for (view in mViews!!) {
			view.setAlertDismissListener(doOnDismiss)
		}
		mViewCommands.afterApply(currentCommand)
	}

	/**
	 * Each command holds the arguments of one call, and apply repeats that call on a given view,
	 * which is how the log replays it.
	 */
	inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IPlantsContainerView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
		override fun apply(view: IPlantsContainerView) {
			view.setLifecycleListener(lifecycleListener)
		}
	}

	inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IPlantsContainerView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
		override fun apply(view: IPlantsContainerView) {
			view.removeLifecycleListener(lifecycleListener)
		}
	}

	inner class ShowProgressDialogCommand(val message: String?) : ViewCommand<IPlantsContainerView>("showProgressDialog", ProgressDialogStrategy::class.java) {
		override fun apply(view: IPlantsContainerView) {
			view.showProgressDialog(message)
		}
	}

	/**
	 * Tagged ACTION_HIDE instead of its method name, the same tag that HideAlertDialogCommand
	 * uses; the two still differ by strategy class.
	 */
	inner class HideProgressDialogCommand() : ViewCommand<IPlantsContainerView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
		override fun apply(view: IPlantsContainerView) {
			view.hideProgressDialog()
		}
	}

	inner class ShowAlertDialogCommand(val message: String) : ViewCommand<IPlantsContainerView>("showAlertDialog", AlertStrategy::class.java) {
		override fun apply(view: IPlantsContainerView) {
			view.showAlertDialog(message)
		}
	}

	inner class ShowAlertDialog1Command(val alert: Alert) : ViewCommand<IPlantsContainerView>("showAlertDialog", AlertStrategy::class.java) {
		override fun apply(view: IPlantsContainerView) {
			view.showAlertDialog(alert)
		}
	}

	inner class HideAlertDialogCommand() : ViewCommand<IPlantsContainerView>("ACTION_HIDE", AlertStrategy::class.java) {
		override fun apply(view: IPlantsContainerView) {
			view.hideAlertDialog()
		}
	}

	/**
	 * Errors are logged under AlertStrategy alongside the alert commands.
	 */
	inner class HandleErrorCommand(val throwable: Throwable) : ViewCommand<IPlantsContainerView>("handleError", AlertStrategy::class.java) {
		override fun apply(view: IPlantsContainerView) {
			view.handleError(throwable)
		}
	}

	/**
	 * Kept under AddToEndSingleStrategy, so replay gives a newly attached view the latest dismiss
	 * listener.
	 */
	inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) : ViewCommand<IPlantsContainerView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
		override fun apply(view: IPlantsContainerView) {
			view.setAlertDismissListener(doOnDismiss)
		}
	}

}
