/*
 * Declares the view contract for a screen that shows paged search entities and user plant changes,
 * plus a view-state proxy the presenter calls instead of the real views. Each proxy method wraps
 * its arguments in a command object and hands it to the command queue's beforeApply, so the
 * command's strategy can record it. The command is then forwarded to every attached view, and
 * afterApply runs last. Commands left in the queue are replayed through their apply method when a
 * view attaches later. Each command carries a tag and a strategy class, and that pair decides what
 * the queue keeps.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.interfaces.ISearchEntity
import com.altarel.plantsnapp.presentation.presenter.IView
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

/**
 * Extends IView, so the state class below must also implement the inherited alert, progress dialog
 * and lifecycle listener methods. Where no tag is given in StateStrategyType, the method name
 * serves as the command tag.
 */
@Suppress("RedundantVisibilityModifier")
public interface ISearchNestedView : IView {

    @StateStrategyType(value = PaginationStrategy::class)
    public fun onItemsLoad(items: List<ISearchEntity>)

    /**
     * The explicit tag separates the reset command from the other PaginationStrategy commands,
     * which are tagged by method name. ReloadPaginationCommand repeats the same string, so the two
     * must be changed together.
     */
    @StateStrategyType(value = PaginationStrategy::class, tag = "PAGINATION_RESET")
    public fun reloadPagination()

    /**
     * Item loads and the three user plant events share PaginationStrategy. Whatever ordering that
     * strategy keeps in the queue therefore applies across all four kinds of command.
     */
    @StateStrategyType(value = PaginationStrategy::class)
    public fun onUserPlantLoaded(userPlants: List<UserPlant>)

    @StateStrategyType(value = PaginationStrategy::class)
    public fun onUserPlantAdded(userPlant: UserPlant)

    @StateStrategyType(value = PaginationStrategy::class)
    public fun onUserPlantDeleted(userPlant: UserPlant)

    public enum class ScreenType {
        POPULAR_PLANT, YOUR_HOME_PLANT, GENUS_PLANT, SEARCH_PLANT, YOUR_HOME, CATEGORIES, GENUS
    }

}

/**
 * mViews and mViewCommands come from MvpViewState. Every method here checks mViews for both null
 * and empty before forwarding.
 */
@Suppress("RedundantVisibilityModifier")
public class `ISearchNestedView$$State` : MvpViewState<ISearchNestedView>(), ISearchNestedView {

    /**
     * Stores the list reference as passed, without copying it here. A replay hands that same list
     * to the newly attached view.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    public inner class OnItemsLoadCommand(
        public

        @JvmField val items: List<ISearchEntity>
    ) : ViewCommand<ISearchNestedView>("onItemsLoad", PaginationStrategy::class.java) {
        /**
         * Called by the queue when it replays this command on a view that attaches after the
         * original call.
         */
        public override fun apply(view: ISearchNestedView) {
            view.onItemsLoad(items)
        }
    }

    override fun onItemsLoad(items: List<ISearchEntity>) {

        val command = OnItemsLoadCommand(items)
        // Runs before the view check, so the strategy records the command even when no view is
        // present.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply and leaves the queue as beforeApply left it. For
        // example, with zero attached views the items are not shown now, but they still reach the
        // first view that attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Every attached view receives the same list instance.
        mViews.forEach { it.onItemsLoad(items) }
        // Runs only after all attached views have handled the call.
        mViewCommands.afterApply(command)

    }

    /**
     * The tag is PAGINATION_RESET rather than the method name, matching the interface annotation.
     */
    public inner class ReloadPaginationCommand : ViewCommand<ISearchNestedView>("PAGINATION_RESET", PaginationStrategy::class.java) {
        public override fun apply(view: ISearchNestedView) {
            view.reloadPagination()
        }
    }

    override fun reloadPagination() {

        val command = ReloadPaginationCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.reloadPagination() }
        mViewCommands.afterApply(command)

    }

    @Suppress("MemberVisibilityCanBePrivate")
    public inner class OnUserPlantLoadedCommand(
        public @JvmField val userPlants: List<UserPlant>
    ) : ViewCommand<ISearchNestedView>("onUserPlantLoaded", PaginationStrategy::class.java) {
        public override fun apply(view: ISearchNestedView) {
            view.onUserPlantLoaded(userPlants)
        }
    }

    override fun onUserPlantLoaded(userPlants: List<UserPlant>) {

        // Same record-then-forward order as onItemsLoad, so user plants loaded before a view
        // attaches are kept for replay.
        val command = OnUserPlantLoadedCommand(userPlants)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.onUserPlantLoaded(userPlants) }
        mViewCommands.afterApply(command)

    }

    @Suppress("MemberVisibilityCanBePrivate")
    public inner class OnUserPlantAddedCommand(
        public @JvmField val userPlant: UserPlant
    ) : ViewCommand<ISearchNestedView>("onUserPlantAdded", PaginationStrategy::class.java) {
        public override fun apply(view: ISearchNestedView) {
            view.onUserPlantAdded(userPlant)
        }
    }

    override fun onUserPlantAdded(userPlant: UserPlant) {

        // The added plant is held by reference inside the command until the queue's strategy drops
        // it.
        val command = OnUserPlantAddedCommand(userPlant)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.onUserPlantAdded(userPlant) }
        mViewCommands.afterApply(command)

    }

    @Suppress("MemberVisibilityCanBePrivate")
    public inner class OnUserPlantDeletedCommand(
        public @JvmField val userPlant: UserPlant
    ) : ViewCommand<ISearchNestedView>("onUserPlantDeleted", PaginationStrategy::class.java) {
        public override fun apply(view: ISearchNestedView) {
            view.onUserPlantDeleted(userPlant)
        }
    }

    override fun onUserPlantDeleted(userPlant: UserPlant) {

        // Deletions are queued like additions, so a replay delivers both in whatever order the
        // pagination strategy leaves them.
        val command = OnUserPlantDeletedCommand(userPlant)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.onUserPlantDeleted(userPlant) }
        mViewCommands.afterApply(command)

    }

    /**
     * The callback may be null, and a null is recorded and forwarded like any other value. Under
     * AddToEndSingleStrategy, setting A and then null leaves only the null command in the queue.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    public inner class SetAlertDismissListenerCommand(
        public @JvmField val doOnDismiss: (() -> Unit)?
    ) : ViewCommand<ISearchNestedView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        public override fun apply(view: ISearchNestedView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {

        // Only the latest dismiss listener survives in the queue, because the strategy drops
        // earlier commands with the same tag.
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.setAlertDismissListener(doOnDismiss) }
        mViewCommands.afterApply(command)

    }

    /**
     * Errors go through AlertStrategy, the same strategy used by the alert dialog commands below.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    public inner class HandleErrorCommand(
        public @JvmField val throwable: Throwable
    ) : ViewCommand<ISearchNestedView>("handleError", AlertStrategy::class.java) {
        public override fun apply(view: ISearchNestedView) {
            view.handleError(throwable)
        }
    }

    override fun handleError(throwable: Throwable) {

        // The throwable is recorded before the view check, so an error raised while no view is
        // attached can still be shown on attach.
        val command = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.handleError(throwable) }
        mViewCommands.afterApply(command)

    }

    /**
     * Shares the tag showAlertDialog with ShowAlertDialog1Command. Any strategy that matches by
     * tag treats a plain message and an Alert object as the same command.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    public inner class ShowAlertDialogCommand(
        public @JvmField val message: String
    ) : ViewCommand<ISearchNestedView>("showAlertDialog", AlertStrategy::class.java) {
        public override fun apply(view: ISearchNestedView) {
            view.showAlertDialog(message)
        }
    }

    override fun showAlertDialog(message: String) {

        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.showAlertDialog(message) }
        mViewCommands.afterApply(command)

    }

    /**
     * The 1 suffix only separates this overload's class name; its tag is still showAlertDialog.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    public inner class ShowAlertDialog1Command(
        public @JvmField val alert: Alert
    ) : ViewCommand<ISearchNestedView>("showAlertDialog", AlertStrategy::class.java) {
        public override fun apply(view: ISearchNestedView) {
            view.showAlertDialog(alert)
        }
    }

    override fun showAlertDialog(alert: Alert) {

        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.showAlertDialog(alert) }
        mViewCommands.afterApply(command)

    }

    /**
     * The ACTION_HIDE tag is also used by HideProgressDialogCommand, but the two commands run
     * under different strategy classes.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    public inner class HideAlertDialogCommand : ViewCommand<ISearchNestedView>("ACTION_HIDE", AlertStrategy::class.java) {
        public override fun apply(view: ISearchNestedView) {
            view.hideAlertDialog()
        }
    }

    override fun hideAlertDialog() {

        // Queued like a show command, so the hide is kept as a separate command rather than
        // erasing earlier commands at call time.
        val command = HideAlertDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.hideAlertDialog() }
        mViewCommands.afterApply(command)

    }

    /**
     * The message is nullable and passed to views unchanged.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    public inner class ShowProgressDialogCommand(
        public @JvmField val message: String?
    ) : ViewCommand<ISearchNestedView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        public override fun apply(view: ISearchNestedView) {
            view.showProgressDialog(message)
        }
    }

    override fun showProgressDialog(message: String?) {

        // Recorded under ProgressDialogStrategy, separate from the alert commands.
        val command = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.showProgressDialog(message) }
        mViewCommands.afterApply(command)

    }

    @Suppress("MemberVisibilityCanBePrivate")
    public inner class HideProgressDialogCommand : ViewCommand<ISearchNestedView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        public override fun apply(view: ISearchNestedView) {
            view.hideProgressDialog()
        }
    }

    override fun hideProgressDialog() {

        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.hideProgressDialog() }
        mViewCommands.afterApply(command)

    }

    /**
     * Set and remove have different tags, and each keeps only its latest command under
     * AddToEndSingleStrategy. For example, set L1, set L2, remove L1 leaves the queue as set L2
     * then remove L1, replayed in that order.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    public inner class SetLifecycleListenerCommand(
        public @JvmField val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<ISearchNestedView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        public override fun apply(view: ISearchNestedView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {

        val command = SetLifecycleListenerCommand(lifecycleListener)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        // Each attached view receives the same listener instance.
        mViews.forEach { it.setLifecycleListener(lifecycleListener) }
        mViewCommands.afterApply(command)

    }

    /**
     * A remove does not delete the queued set command; both stay in the queue, and replay applies
     * them in queue order.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    public inner class RemoveLifecycleListenerCommand(
        public @JvmField val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<ISearchNestedView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        public override fun apply(view: ISearchNestedView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {

        val command = RemoveLifecycleListenerCommand(lifecycleListener)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        mViews.forEach { it.removeLifecycleListener(lifecycleListener) }
        // Skipped when no view is attached, just like the other methods, so the remove stays
        // queued for replay.
        mViewCommands.afterApply(command)

    }

}
