/*
 * Records every call made on the My Plants view as a Moxy command and forwards it to each attached
 * view. Each override builds a command holding its arguments and passes it to
 * mViewCommands.beforeApply, so the command's strategy can update the stored queue. It then calls
 * the same method on every view in mViews and finishes with afterApply. The nested command classes
 * replay the stored arguments through apply on views that attach after the call. The strategy
 * class and tag chosen for each command decide which earlier commands stay queued, so a new view
 * sees that reduced history rather than every call.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MyPlantsPresenter
import com.altarel.plantsnapp.presentation.util.alert.Alert
import java.io.File

// Moxy locates this view state by the "$$State" name suffix.
class `IMyPlantsView$$State` :
    MvpViewState<IMyPlantsView>(),
    IMyPlantsView {

    /**
     * AddToEndSingleStrategy drops queued commands of this same class before appending, but set
     * and remove are different classes. So set(a), remove(a), set(b) leaves remove(a) then set(b)
     * in the queue, and replay runs them in that order.
     */
    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<IMyPlantsView>(
            "removeLifecycleListener",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: IMyPlantsView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }


    /**
     * Only the newest set command survives: setLifecycleListener(a) followed by
     * setLifecycleListener(b) leaves just the command for b, so a view attaching afterwards
     * receives b alone.
     */
    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<IMyPlantsView>(
            "setLifecycleListener",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: IMyPlantsView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Shares the tag "ACTION_HIDE" with HideAlertDialogCommand but goes to ProgressDialogStrategy,
     * so what the tag does to the queue is up to that strategy.
     */
    inner class HideProgressDialogCommand :
        ViewCommand<IMyPlantsView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.hideProgressDialog()
        }
    }

    /**
     * Holds the message as given, null included, and passes it unchanged to the view on replay.
     */
    inner class ShowProgressDialogCommand(val message: String?) :
        ViewCommand<IMyPlantsView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.showProgressDialog(message)
        }
    }

    /**
     * Goes through AlertStrategy like the show-alert and handleError commands, but with the tag
     * "ACTION_HIDE" rather than its method name.
     */
    inner class HideAlertDialogCommand :
        ViewCommand<IMyPlantsView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.hideAlertDialog()
        }
    }

    /**
     * Replays the Alert overload of showAlertDialog; it has the same tag as ShowAlertDialogCommand
     * but is a separate class.
     */
    inner class ShowAlertDialog1Command(val alert: Alert) :
        ViewCommand<IMyPlantsView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.showAlertDialog(alert)
        }
    }


    inner class ShowAlertDialogCommand(val message: String) :
        ViewCommand<IMyPlantsView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.showAlertDialog(message)
        }
    }

    /**
     * Errors are queued under AlertStrategy, the same strategy as alerts, so a view attaching
     * later may receive the stored error through handleError.
     */
    inner class HandleErrorCommand(val throwable: Throwable) :
        ViewCommand<IMyPlantsView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.handleError(throwable)
        }
    }

    /**
     * Keeps the lambda itself, or null, inside the queued command; with AddToEndSingleStrategy
     * only the most recent listener stays, and a newly attached view receives it on replay.
     */
    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) :
        ViewCommand<IMyPlantsView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * AddToEndStrategy appends every call without removing earlier ones, so each setOrder value is
     * replayed in sequence and the last one is what an attached view ends with.
     */
    inner class SetOrderCommand(val order: MyPlantsPresenter.ORDER?) :
        ViewCommand<IMyPlantsView>("setOrder", AddToEndStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.setOrder(order)
        }
    }

    inner class OnPremiumBoughtCommand :
        ViewCommand<IMyPlantsView>("onPremiumBought", AddToEndStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.onPremiumBought()
        }
    }

    /**
     * Every call is appended, so a view attaching later gets onChatDeleted once per deleted chat
     * id, null ids included.
     */
    inner class OnChatDeletedCommand(val snappId: String?) :
        ViewCommand<IMyPlantsView>("onChatDeleted", AddToEndStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.onChatDeleted(snappId)
        }
    }

    /**
     * The snapps list may be null and is passed through unchanged; like the plant list calls it is
     * queued by PaginationStrategy.
     */
    inner class OnPendingChatsLoadedCommand(val snapps: List<Snapp>?) :
        ViewCommand<IMyPlantsView>("onPendingChatsLoaded", PaginationStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.onPendingChatsLoaded(snapps)
        }
    }

    /**
     * Its tag "PAGINATION_RESET" matches the tag set on reloadScreen in IMyPlantsView, so
     * PaginationStrategy receives it under that tag instead of the method name.
     */
    inner class ReloadScreenCommand :
        ViewCommand<IMyPlantsView>("PAGINATION_RESET", PaginationStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.reloadScreen()
        }
    }

    inner class OnUserPlantDeletedCommand(val userPlant: UserPlant) :
        ViewCommand<IMyPlantsView>("onUserPlantDeleted", PaginationStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.onUserPlantDeleted(userPlant)
        }
    }

    inner class OnUserPlantAddedCommand(val userPlant: UserPlant) :
        ViewCommand<IMyPlantsView>("onUserPlantAdded", PaginationStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.onUserPlantAdded(userPlant)
        }
    }

    inner class OnPremiumCanceledCommand :
        ViewCommand<IMyPlantsView>("onPremiumCanceled", AddToEndStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.onPremiumCanceled()
        }
    }

    /**
     * The File, or null, stays referenced by the queued command, and since each call is appended,
     * replay repeats every avatar change in order.
     */
    inner class OnAvatarChangedCommand(val image: File?) :
        ViewCommand<IMyPlantsView>("onAvatarChanged", AddToEndStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.onAvatarChanged(image)
        }
    }

    inner class OnUserUpdatedCommand(val name: String?) :
        ViewCommand<IMyPlantsView>("onUserUpdated", AddToEndStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.onUserUpdated(name)
        }
    }

    /**
     * The user may be null and is forwarded as is, both in the direct call and on replay.
     */
    inner class OnUserLoadedCommand(val user: User?) :
        ViewCommand<IMyPlantsView>("onUserLoaded", AddToEndStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.onUserLoaded(user)
        }
    }

    /**
     * Unlike onUserPlantDeleted, which takes one plant, this carries a whole list of deleted
     * plants to the view.
     */
    inner class OnPlantsDeletedCommand(val plants: List<UserPlant>) :
        ViewCommand<IMyPlantsView>("onPlantsDeleted", PaginationStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.onPlantsDeleted(plants)
        }
    }

    inner class OnPlantsLoadedCommand(val plants: List<UserPlant>) :
        ViewCommand<IMyPlantsView>("onPlantsLoaded", PaginationStrategy::class.java) {
        override fun apply(view: IMyPlantsView) {
            view.onPlantsLoaded(plants)
        }
    }

    /**
     * Every override below follows this order: beforeApply runs first so the command is queued
     * even when no view is attached. The early return then skips the direct call and afterApply,
     * leaving the queued command to be replayed by apply when a view attaches.
     */
    override fun onPlantsLoaded(plants: List<UserPlant>) {
        val command =
            OnPlantsLoadedCommand(
                plants
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Attached views get a direct call with the original arguments; the command's apply is
        // used only for replay.
        mViews.forEach {
            it.onPlantsLoaded(plants)
        }

        // afterApply runs only once the call has reached at least one view; for AddToEndStrategy
        // and AddToEndSingleStrategy it leaves the queue as it is.
        mViewCommands.afterApply(command)
    }

    override fun onPlantsDeleted(plants: List<UserPlant>) {
        val command =
            OnPlantsDeletedCommand(
                plants
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.onPlantsDeleted(plants)
        }

        mViewCommands.afterApply(command)
    }

    override fun onUserLoaded(user: User?) {
        val command =
            OnUserLoadedCommand(
                user
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.onUserLoaded(user)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Example: calls with names "A", "B" and "C" all stay queued under AddToEndStrategy, so a view
     * attaching later gets onUserUpdated three times, ending with "C".
     */
    override fun onUserUpdated(name: String?) {
        val command =
            OnUserUpdatedCommand(
                name
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.onUserUpdated(name)
        }

        mViewCommands.afterApply(command)
    }

    override fun onAvatarChanged(image: File?) {
        val command =
            OnAvatarChangedCommand(
                image
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.onAvatarChanged(image)
        }

        mViewCommands.afterApply(command)
    }

    override fun onPremiumCanceled() {
        val command =
            OnPremiumCanceledCommand(
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.onPremiumCanceled()
        }

        mViewCommands.afterApply(command)
    }

    override fun onUserPlantAdded(userPlant: UserPlant) {
        val command =
            OnUserPlantAddedCommand(
                userPlant
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.onUserPlantAdded(userPlant)
        }

        mViewCommands.afterApply(command)
    }

    override fun onUserPlantDeleted(userPlant: UserPlant) {
        val command =
            OnUserPlantDeletedCommand(
                userPlant
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.onUserPlantDeleted(userPlant)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A reload is queued like any other call, so a view attaching afterwards gets reloadScreen
     * replayed at whatever position PaginationStrategy leaves it in the queue.
     */
    override fun reloadScreen() {
        val command =
            ReloadScreenCommand(
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.reloadScreen()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Calls with a null list still build a command and are forwarded, so the view must accept null
     * here.
     */
    override fun onPendingChatsLoaded(snapps: List<Snapp>?) {
        val command =
            OnPendingChatsLoadedCommand(
                snapps
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.onPendingChatsLoaded(snapps)
        }

        mViewCommands.afterApply(command)
    }

    override fun onChatDeleted(snappId: String?) {
        val command =
            OnChatDeletedCommand(
                snappId
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.onChatDeleted(snappId)
        }

        mViewCommands.afterApply(command)
    }

    override fun onPremiumBought() {
        val command =
            OnPremiumBoughtCommand(
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.onPremiumBought()
        }

        mViewCommands.afterApply(command)
    }

    override fun setOrder(order: MyPlantsPresenter.ORDER?) {
        val command =
            SetOrderCommand(
                order
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.setOrder(order)
        }

        mViewCommands.afterApply(command)
    }

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command =
            SetAlertDismissListenerCommand(
                doOnDismiss
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.setAlertDismissListener(doOnDismiss)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The Throwable stays in the queued command until the strategy drops it, so a view attaching
     * later can receive the same error object again.
     */
    override fun handleError(throwable: Throwable) {
        val command =
            HandleErrorCommand(
                throwable
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.handleError(throwable)
        }

        mViewCommands.afterApply(command)
    }

    override fun showAlertDialog(message: String) {
        val command =
            ShowAlertDialogCommand(
                message
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.showAlertDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Kotlin picks the overload at the call site; this one builds ShowAlertDialog1Command so
     * replay calls the same Alert overload.
     */
    override fun showAlertDialog(alert: Alert) {
        val command =
            ShowAlertDialog1Command(
                alert
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.showAlertDialog(alert)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideAlertDialog() {
        val command =
            HideAlertDialogCommand(
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.hideAlertDialog()
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressDialog(message: String?) {
        val command =
            ShowProgressDialogCommand(
                message
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.showProgressDialog(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun hideProgressDialog() {
        val command =
            HideProgressDialogCommand(
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.hideProgressDialog()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The listener object stays referenced by the queued command after this returns; only the
     * latest set command remains, per AddToEndSingleStrategy.
     */
    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        val command =
            SetLifecycleListenerCommand(
                listener
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.setLifecycleListener(listener)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Removal is queued too, not only forwarded, so replay to a view attaching later repeats the
     * removal in its queued order relative to the set command.
     */
    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        val command =
            RemoveLifecycleListenerCommand(
                listener
            )
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach {
            it.removeLifecycleListener(listener)
        }

        mViewCommands.afterApply(command)
    }
}
