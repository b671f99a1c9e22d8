/*
 * Implements IHomeView as a Moxy view state that sits between a presenter and any number of
 * attached views. Every method wraps its arguments in a matching inner ViewCommand and passes it
 * to mViewCommands.beforeApply, so its strategy can place it in the command queue. It then
 * forwards the call to each view in mViews and finally calls afterApply. Because the command is
 * queued before any view is checked, calls made with no view attached are kept and replayed to
 * views that attach later. The strategy class and tag given to each command's constructor are what
 * the queue works with when it decides which earlier commands survive.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PremiumEntity
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.entity.YourHome
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

/**
 * One command queue, mViewCommands, serves every attached view, and commands are stored in the
 * order calls arrive here, as each strategy allows.
 */
class `IHomeView$$State` : MvpViewState<IHomeView>(), IHomeView {

    override fun onPremiumBought() {
        val onPremiumBought = OnPremiumBoughtCommand()

        // The command must be queued first, because the method may return below and this is then
        // the only record of the event.
        mViewCommands.beforeApply(onPremiumBought)

        // With no view attached, afterApply is skipped, and the command stays as beforeApply left
        // it until a view attaches and the queue is replayed.
        if (mViews == null || mViews.isEmpty())
            return

        // Attached views get the call directly; the queued command is what views attaching later
        // receive instead.
        for (view in mViews) {
            view.onPremiumBought()
        }

        // This runs only after every attached view has been called, so the strategy can drop or
        // keep the command knowing it was delivered.
        mViewCommands.afterApply(onPremiumBought)
    }

    /**
     * AddToEndStrategy only appends. Calling onPremiumBought three times leaves three commands,
     * and a view attaching afterwards gets onPremiumBought three times.
     */
    inner class OnPremiumBoughtCommand : ViewCommand<IHomeView>("onPremiumBought", AddToEndStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.onPremiumBought()
        }
    }

    /**
     * The item is stored in the command by reference, so a later replay passes that same object to
     * the new view.
     */
    override fun onCareInfoUpdated(item: CareInfo) {
        val onCareInfoUpdated = OnCareInfoUpdatedCommand(item)

        mViewCommands.beforeApply(onCareInfoUpdated)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.onCareInfoUpdated(item)
        }

        mViewCommands.afterApply(onCareInfoUpdated)
    }

    /**
     * PaginationStrategy, not this class, decides which earlier commands remain in the queue when
     * this one arrives.
     */
    inner class OnCareInfoUpdatedCommand(val item: CareInfo) : ViewCommand<IHomeView>("onCareInfoUpdated", PaginationStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.onCareInfoUpdated(item)
        }
    }

    override fun onUserPlantDeleted(item: UserPlant) {
        val onUserPlantDeleted = OnUserPlantDeletedCommand(item)

        mViewCommands.beforeApply(onUserPlantDeleted)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.onUserPlantDeleted(item)
        }

        mViewCommands.afterApply(onUserPlantDeleted)
    }

    inner class OnUserPlantDeletedCommand(val item: UserPlant) : ViewCommand<IHomeView>("onUserPlantDeleted", PaginationStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.onUserPlantDeleted(item)
        }
    }

    /**
     * The same list object goes to the live views and into the command. If the caller later
     * changes the underlying list, a replay shows the changed contents.
     */
    override fun onProductsLoad(items: List<Product>) {
        val onProductsLoad = OnProductsLoadCommand(items)

        mViewCommands.beforeApply(onProductsLoad)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.onProductsLoad(items)
        }

        mViewCommands.afterApply(onProductsLoad)
    }

    inner class OnProductsLoadCommand(val items: List<Product>) : ViewCommand<IHomeView>("onProductsLoad", PaginationStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.onProductsLoad(items)
        }
    }

    override fun onHomeTagLoad(items: List<YourHome>) {
        val onHomeTagLoad = OnHomeTagLoadCommand(items)

        mViewCommands.beforeApply(onHomeTagLoad)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.onHomeTagLoad(items)
        }

        mViewCommands.afterApply(onHomeTagLoad)
    }

    /**
     * The command class and tag are unique to this method, so a strategy comparing class or tag
     * never confuses it with the other list loads.
     */
    inner class OnHomeTagLoadCommand(val items: List<YourHome>) : ViewCommand<IHomeView>("onHomeTagLoad", PaginationStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.onHomeTagLoad(items)
        }
    }

    /**
     * There are no arguments, so repeated commands are identical, and only PaginationStrategy
     * decides how many of them a new view replays.
     */
    override fun reloadPopularPlants() {
        val reloadPopularPlants = ReloadPopularPlantsCommand()

        mViewCommands.beforeApply(reloadPopularPlants)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.reloadPopularPlants()
        }

        mViewCommands.afterApply(reloadPopularPlants)
    }

    inner class ReloadPopularPlantsCommand : ViewCommand<IHomeView>("reloadPopularPlants", PaginationStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.reloadPopularPlants()
        }
    }

    override fun reloadProducts() {
        val reloadProducts = ReloadProductsCommand()

        mViewCommands.beforeApply(reloadProducts)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.reloadProducts()
        }

        mViewCommands.afterApply(reloadProducts)
    }

    inner class ReloadProductsCommand : ViewCommand<IHomeView>("reloadProducts", PaginationStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.reloadProducts()
        }
    }

    /**
     * Replay follows queue order, so a view reattaching sees clearCareAdapter and onCaresInfoLoad
     * in the order they survive in the queue.
     */
    override fun clearCareAdapter() {
        val clearCareAdapter = ClearCareAdapterCommand()

        mViewCommands.beforeApply(clearCareAdapter)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.clearCareAdapter()
        }

        mViewCommands.afterApply(clearCareAdapter)
    }

    inner class ClearCareAdapterCommand : ViewCommand<IHomeView>("clearCareAdapter", PaginationStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.clearCareAdapter()
        }
    }

    /**
     * onWebTileLoad and onLeaderBoardLoad take the same List<PremiumEntity> type but build
     * different command classes with different tags, so the queue treats them as separate kinds.
     */
    override fun onWebTileLoad(items: List<PremiumEntity>) {
        val onWebTileLoad = OnWebTileLoadCommand(items)

        mViewCommands.beforeApply(onWebTileLoad)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.onWebTileLoad(items)
        }

        mViewCommands.afterApply(onWebTileLoad)
    }

    inner class OnWebTileLoadCommand(val items: List<PremiumEntity>) : ViewCommand<IHomeView>("onWebTileLoad", PaginationStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.onWebTileLoad(items)
        }
    }

    /**
     * The care list is kept in the command, not copied, so the view given it on replay receives
     * the caller's list.
     */
    override fun onCaresInfoLoad(items: List<CareInfo>) {
        val onCaresInfoLoad = OnCaresInfoLoadCommand(items)

        mViewCommands.beforeApply(onCaresInfoLoad)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.onCaresInfoLoad(items)
        }

        mViewCommands.afterApply(onCaresInfoLoad)
    }

    inner class OnCaresInfoLoadCommand(val items: List<CareInfo>) : ViewCommand<IHomeView>("onCaresInfoLoad", PaginationStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.onCaresInfoLoad(items)
        }
    }

    /**
     * It follows the same queue-then-deliver steps as the other loads, and views attached at the
     * time of the call receive the plants at once.
     */
    override fun onPopularPlantsLoad(items: List<Plant>) {
        val onPopularPlantsLoad = OnPopularPlantsLoadCommand(items)

        mViewCommands.beforeApply(onPopularPlantsLoad)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.onPopularPlantsLoad(items)
        }

        mViewCommands.afterApply(onPopularPlantsLoad)
    }

    inner class OnPopularPlantsLoadCommand(val items: List<Plant>) : ViewCommand<IHomeView>("onPopularPlantsLoad", PaginationStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.onPopularPlantsLoad(items)
        }
    }

    override fun onLeaderBoardLoad(items: List<PremiumEntity>) {
        val onLeaderBoardLoad = OnLeaderBoardLoadCommand(items)

        mViewCommands.beforeApply(onLeaderBoardLoad)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.onLeaderBoardLoad(items)
        }

        mViewCommands.afterApply(onLeaderBoardLoad)
    }

    inner class OnLeaderBoardLoadCommand(val items: List<PremiumEntity>) : ViewCommand<IHomeView>("onLeaderBoardLoad", PaginationStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.onLeaderBoardLoad(items)
        }
    }

    /**
     * This method uses the same queue, deliver and afterApply sequence, so a reset issued with no
     * view attached is still kept for replay.
     */
    override fun reloadPagination() {
        val reloadPagination = ReloadPaginationCommand()

        mViewCommands.beforeApply(reloadPagination)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.reloadPagination()
        }

        mViewCommands.afterApply(reloadPagination)
    }

    /**
     * The tag is PAGINATION_RESET, matching the interface annotation. This command shares
     * PaginationStrategy with the load commands, and apart from its class, its tag is what tells
     * it apart from them.
     */
    inner class ReloadPaginationCommand : ViewCommand<IHomeView>("PAGINATION_RESET", PaginationStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.reloadPagination()
        }
    }

    /**
     * doOnDismiss may be null; a null is queued and forwarded like any other value.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val setAlertDismissListener = SetAlertDismissListenerCommand(doOnDismiss)

        mViewCommands.beforeApply(setAlertDismissListener)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.setAlertDismissListener(doOnDismiss)
        }

        mViewCommands.afterApply(setAlertDismissListener)
    }

    /**
     * AddToEndSingleStrategy removes earlier commands of this class before appending. After
     * setting listener a and then listener b, only b is replayed to a view that attaches later.
     */
    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) : ViewCommand<IHomeView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * The throwable stays inside the queued command, so a view attaching later can still receive
     * this error if AlertStrategy keeps it.
     */
    override fun handleError(throwable: Throwable) {
        val handleError = HandleErrorCommand(throwable)

        mViewCommands.beforeApply(handleError)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.handleError(throwable)
        }

        mViewCommands.afterApply(handleError)
    }

    /**
     * AlertStrategy manages this command along with the show and hide alert commands.
     */
    inner class HandleErrorCommand(val throwable: Throwable) : ViewCommand<IHomeView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.handleError(throwable)
        }
    }

    override fun showAlertDialog(message: String) {
        val showAlertDialog = ShowAlertDialogCommand(message)

        mViewCommands.beforeApply(showAlertDialog)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.showAlertDialog(message)
        }

        mViewCommands.afterApply(showAlertDialog)
    }

    inner class ShowAlertDialogCommand(val message: String) : ViewCommand<IHomeView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.showAlertDialog(message)
        }
    }

    /**
     * This overload takes an Alert, not a String. Its command class has a 1 suffix to differ from
     * the String overload's class, but both use the tag showAlertDialog.
     */
    override fun showAlertDialog(alert: Alert) {
        val showAlertDialog1 = ShowAlertDialog1Command(alert)

        mViewCommands.beforeApply(showAlertDialog1)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.showAlertDialog(alert)
        }

        mViewCommands.afterApply(showAlertDialog1)
    }

    /**
     * The tag is the same as ShowAlertDialogCommand's, so a strategy that matches only by tag
     * treats both overloads as one kind of command.
     */
    inner class ShowAlertDialog1Command(val alert: Alert) : ViewCommand<IHomeView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.showAlertDialog(alert)
        }
    }

    override fun hideAlertDialog() {
        val hideAlertDialog = HideAlertDialogCommand()

        mViewCommands.beforeApply(hideAlertDialog)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.hideAlertDialog()
        }

        mViewCommands.afterApply(hideAlertDialog)
    }

    /**
     * It shares the tag ACTION_HIDE with HideProgressDialogCommand but uses AlertStrategy, so the
     * two hide commands are handled by different strategies.
     */
    inner class HideAlertDialogCommand : ViewCommand<IHomeView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.hideAlertDialog()
        }
    }

    /**
     * message may be null and is passed on unchanged, both to live views and on replay.
     */
    override fun showProgressDialog(message: String?) {
        val showProgressDialog = ShowProgressDialogCommand(message)

        mViewCommands.beforeApply(showProgressDialog)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.showProgressDialog(message)
        }

        mViewCommands.afterApply(showProgressDialog)
    }

    /**
     * ProgressDialogStrategy decides how show and hide progress commands interact in the queue.
     */
    inner class ShowProgressDialogCommand(val message: String?) : ViewCommand<IHomeView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.showProgressDialog(message)
        }
    }

    override fun hideProgressDialog() {
        val hideProgressDialog = HideProgressDialogCommand()

        mViewCommands.beforeApply(hideProgressDialog)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.hideProgressDialog()
        }

        mViewCommands.afterApply(hideProgressDialog)
    }

    /**
     * It has the same ACTION_HIDE tag as HideAlertDialogCommand, but its strategy is
     * ProgressDialogStrategy.
     */
    inner class HideProgressDialogCommand : ViewCommand<IHomeView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.hideProgressDialog()
        }
    }

    /**
     * Lifecycle listeners are queued as well, so a view attaching later is handed the listener
     * through replay, not only views attached now.
     */
    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val setLifecycleListener = SetLifecycleListenerCommand(lifecycleListener)

        mViewCommands.beforeApply(setLifecycleListener)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.setLifecycleListener(lifecycleListener)
        }

        mViewCommands.afterApply(setLifecycleListener)
    }

    /**
     * Each call drops earlier setLifecycleListener commands, so only the most recent listener is
     * replayed.
     */
    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IHomeView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Removal is also queued, so a view that attaches later replays the removal in its place in
     * the queue.
     */
    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val removeLifecycleListener = RemoveLifecycleListenerCommand(lifecycleListener)

        mViewCommands.beforeApply(removeLifecycleListener)

        if (mViews == null || mViews.isEmpty())
            return

        for (view in mViews) {
            view.removeLifecycleListener(lifecycleListener)
        }

        mViewCommands.afterApply(removeLifecycleListener)
    }

    /**
     * This is a separate class from SetLifecycleListenerCommand, so AddToEndSingleStrategy never
     * lets a remove displace a queued set. Both can stay queued and replay in the order they were
     * added.
     */
    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IHomeView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IHomeView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }
}
