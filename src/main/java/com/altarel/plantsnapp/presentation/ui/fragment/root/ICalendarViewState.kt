/*
 * Records each ICalendarView call as a ViewCommand, so a calendar view attached later still
 * receives what the presenter has already sent. Every override builds a command holding its
 * arguments and passes it to mViewCommands.beforeApply. It then calls the same method on each view
 * in mViews and finally calls afterApply; with no view attached it returns right after queueing.
 * The four calendar commands all use PaginationStrategy, with ReloadScreenCommand tagged
 * "PAGINATION_RESET" and the rest tagged with their method names. The alert, progress and listener
 * commands match those in the add-plants view state.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

// Moxy finds this view state by its generated class name.
class `ICalendarView$$State` : MvpViewState<ICalendarView>(), ICalendarView {
    /**
     * The command holds the given list itself, not a copy; an empty list is queued and forwarded
     * like any other.
     */
    override fun onCareInfoLoaded(items: List<CareInfo>) {
        val command = OnCareInfoLoadedCommand(items)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        // No view attached: beforeApply has already queued the command for replay, and afterApply
        // is not reached.
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.onCareInfoLoaded(items)
        }
        // Runs only after every attached view has received the items.
        mViewCommands.afterApply(command)
    }

    /**
     * The deleted plant is queued too, so a view attached later replays the deletion in order
     * after any earlier loads.
     */
    override fun onUserPlantDeleted(userPlant: UserPlant) {
        val command = OnUserPlantDeletedCommand(userPlant)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.onUserPlantDeleted(userPlant)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Queued under PaginationStrategy with the other calendar commands, so the change keeps its
     * position relative to loads and deletions.
     */
    override fun onCareInfoChanged(careInfo: CareInfo) {
        val command = OnCareInfoChangedCommand(careInfo)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.onCareInfoChanged(careInfo)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Its command carries the tag "PAGINATION_RESET", the same tag the interface annotation gives.
     */
    override fun reloadScreen() {
        val command = ReloadScreenCommand()
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.reloadScreen()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Uses AddToEndSingleStrategy, so only the latest dismiss listener command stays queued; a
     * null listener is stored and forwarded unchanged.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.setAlertDismissListener(doOnDismiss)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Shares AlertStrategy with the alert dialog commands.
     */
    override fun handleError(e: Throwable) {
        val command = HandleErrorCommand(e)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.handleError(e)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Both showAlertDialog overloads carry the tag "showAlertDialog"; this one builds
     * ShowAlertDialogCommand and the Alert overload builds ShowAlertDialog1Command.
     */
    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.showAlertDialog(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showAlertDialog(alert: Alert) {
        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.showAlertDialog(alert)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Carries the tag "ACTION_HIDE" under AlertStrategy.
     */
    override fun hideAlertDialog() {
        val command = HideAlertDialogCommand()
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.hideAlertDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * A null message is stored in the command and passed to each view as is.
     */
    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.showProgressDialog(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Carries the tag "ACTION_HIDE" under ProgressDialogStrategy.
     */
    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.hideProgressDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Set and remove are different classes under AddToEndSingleStrategy, so a queued removal never
     * evicts a queued set and both replay in order.
     */
    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.setLifecycleListener(listener)
        }
        mViewCommands.afterApply(command)
    }

    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)
        val listOfViews = mViews
        if (listOfViews.isNullOrEmpty()) {

            return
        }
        for (item in listOfViews) {
            item.removeLifecycleListener(listener)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the listener so that apply can repeat the removal on a view attached after the
     * original call.
     */
    inner class RemoveLifecycleListenerCommand(
            val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<ICalendarView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICalendarView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    inner class SetLifecycleListenerCommand(
            val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<ICalendarView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICalendarView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Holds no argument and uses the tag "ACTION_HIDE" rather than its method name.
     */
    inner class HideProgressDialogCommand
        : ViewCommand<ICalendarView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: ICalendarView) {
            view.hideProgressDialog()
        }
    }

    inner class ShowProgressDialogCommand(
            val message: String?
    ) : ViewCommand<ICalendarView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: ICalendarView) {
            view.showProgressDialog(message)
        }
    }

    inner class HideAlertDialogCommand
        : ViewCommand<ICalendarView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: ICalendarView) {
            view.hideAlertDialog()
        }
    }

    /**
     * The 1 in its name separates it from the String overload's ShowAlertDialogCommand.
     */
    inner class ShowAlertDialog1Command(
            val alert: Alert
    ) : ViewCommand<ICalendarView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: ICalendarView) {
            view.showAlertDialog(alert)
        }
    }

    inner class ShowAlertDialogCommand(
            val message: String
    ) : ViewCommand<ICalendarView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: ICalendarView) {
            view.showAlertDialog(message)
        }
    }

    inner class HandleErrorCommand(
            val throwable: Throwable
    ) : ViewCommand<ICalendarView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: ICalendarView) {
            view.handleError(throwable)
        }
    }

    /**
     * Stores the possibly null dismiss callback for replay.
     */
    inner class SetAlertDismissListenerCommand(
            val doOnDismiss: (() -> Unit)?
    ) : ViewCommand<ICalendarView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ICalendarView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * The only calendar command with a tag that differs from its method name.
     */
    inner class ReloadScreenCommand : ViewCommand<ICalendarView>("PAGINATION_RESET", PaginationStrategy::class.java) {
        override fun apply(view: ICalendarView) {
            view.reloadScreen()
        }
    }

    /**
     * Keeps the changed CareInfo so replay applies the same change to a newly attached view.
     */
    inner class OnCareInfoChangedCommand(
            val careInfo: CareInfo
    ) : ViewCommand<ICalendarView>("onCareInfoChanged", PaginationStrategy::class.java) {
        override fun apply(view: ICalendarView) {
            view.onCareInfoChanged(careInfo)
        }
    }

    /**
     * Keeps the deleted UserPlant so replay removes it from a newly attached view too.
     */
    inner class OnUserPlantDeletedCommand(
            val userPlant: UserPlant
    ) : ViewCommand<ICalendarView>("onUserPlantDeleted", PaginationStrategy::class.java) {
        override fun apply(view: ICalendarView) {
            view.onUserPlantDeleted(userPlant)
        }
    }

    /**
     * Holds the loaded list; on replay it hands that same list to the attached view.
     */
    inner class OnCareInfoLoadedCommand(
            val items: List<CareInfo>
    ) : ViewCommand<ICalendarView>("onCareInfoLoaded", PaginationStrategy::class.java) {
        override fun apply(view: ICalendarView) {
            view.onCareInfoLoaded(items)
        }
    }
}
