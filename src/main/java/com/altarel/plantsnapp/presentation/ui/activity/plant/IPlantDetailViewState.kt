/*
 * Implements IPlantDetailView by forwarding each call to every attached view while also keeping it
 * as a command in the Moxy view-state queue. Each public method builds a command holding its
 * arguments. It then lets mViewCommands place that command in the queue through the command's
 * strategy, calls the same method on each view in mViews, and finally reports the command through
 * afterApply. When no view is attached, the call stops after queuing, so the stored command is
 * what reaches a view that attaches later. Each command carries a tag string and a strategy class,
 * and these decide how the queue keeps or drops it.
 */
package com.altarel.plantsnapp.presentation.ui.activity.plant

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PlantPhoto
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

// Records each view call as a command so it can be replayed to views attached later.
class `IPlantDetailView$$State` : MvpViewState<IPlantDetailView>(), IPlantDetailView {
    /**
     * Each command class stores the arguments of one call and replays them in apply. The first
     * constructor argument is the tag, here the method name. AddToEndSingleStrategy keeps only the
     * newest command with a given tag, at the end of the queue.
     */
    inner class TuneNotLoggedUICommand : ViewCommand<IPlantDetailView>("tuneNotLoggedUI", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.tuneNotLoggedUI();
        }

    }

    /**
     * The Plant reference is held for as long as the command stays queued. Calling onPlantLoad
     * with plant A and then plant B while detached leaves only the B command to replay.
     */
    inner class OnPlantLoadCommand(val plant: Plant) : ViewCommand<IPlantDetailView>("onPlantLoad", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.onPlantLoad(plant);
        }

    }

    inner class StartSimilarPaginationCommand : ViewCommand<IPlantDetailView>("startSimilarPagination", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.startSimilarPagination();
        }

    }

    inner class StartProductPaginationCommand : ViewCommand<IPlantDetailView>("startProductPagination", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.startProductPagination();
        }

    }

    /**
     * plantStatus may be null and is stored and replayed as null, so a queued null status also
     * replaces an earlier non-null one with the same tag.
     */
    inner class OnPlantStatusLoadCommand(val plantStatus: UserPlant?) : ViewCommand<IPlantDetailView>("onPlantStatusLoad", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.onPlantStatusLoad(plantStatus);
        }
    }

    /**
     * The command keeps the same list reference it receives, and replay hands that reference to
     * the view.
     */
    inner class OnSimilarPlantsLoadCommand(val items: List<Plant>) : ViewCommand<IPlantDetailView>("onSimilarPlantsLoad", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.onSimilarPlantsLoad(items);
        }
    }

    inner class OnProductsLoadCommand(val items: List<Product>) : ViewCommand<IPlantDetailView>("onProductsLoad", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.onProductsLoad(items);
        }
    }

    inner class OnPlantPhotoLoadCommand(val items: List<PlantPhoto>) : ViewCommand<IPlantDetailView>("onPlantPhotoLoad", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.onPlantPhotoLoad(items);
        }
    }

    /**
     * Only the latest visibility is replayed: calling with true and then false leaves one command
     * carrying false.
     */
    inner class ChangeAdditionFabVisibilityCommand(val isVisible: Boolean) : ViewCommand<IPlantDetailView>("changeAdditionFabVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.changeAdditionFabVisibility(isVisible);
        }
    }

    /**
     * Under AddToEndSingleStrategy this command remains queued after delivery, so a view that
     * attaches later also receives finishCurrentInstance.
     */
    inner class FinishCurrentInstanceCommand : ViewCommand<IPlantDetailView>("finishCurrentInstance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.finishCurrentInstance();
        }
    }

    /**
     * The listener lambda, or null, is stored in the command. Since this method has one tag, a
     * newer listener replaces the queued older one.
     */
    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) : ViewCommand<IPlantDetailView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.setAlertDismissListener(doOnDismiss);
        }
    }

    /**
     * handleError and the alert commands use AlertStrategy instead of the interface-level default,
     * so that strategy decides where they go in the queue.
     */
    inner class HandleErrorCommand(val throwable: Throwable) : ViewCommand<IPlantDetailView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.handleError(throwable);
        }
    }

    inner class ShowAlertDialogCommand(val message: String) : ViewCommand<IPlantDetailView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.showAlertDialog(message);
        }
    }

    /**
     * This is the Alert overload of showAlertDialog. It shares the tag "showAlertDialog" with the
     * String overload, so a strategy that matches on tag treats both as the same command.
     */
    inner class ShowAlertDialog1Command(val alert: Alert) : ViewCommand<IPlantDetailView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.showAlertDialog(alert);
        }
    }

    /**
     * The tag is "ACTION_HIDE" rather than the method name. HideProgressDialogCommand uses the
     * same tag, but each is paired with its own strategy class.
     */
    inner class HideAlertDialogCommand : ViewCommand<IPlantDetailView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.hideAlertDialog();
        }

    }

    /**
     * message may be null and is passed unchanged to each view.
     */
    inner class ShowProgressDialogCommand(val message: String?) : ViewCommand<IPlantDetailView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.showProgressDialog(message);
        }
    }

    inner class HideProgressDialogCommand : ViewCommand<IPlantDetailView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.hideProgressDialog();
        }

    }

    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IPlantDetailView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.setLifecycleListener(lifecycleListener);
        }
    }

    /**
     * Setting and removing a listener use different tags, so both can stay queued and replay in
     * queue order. For example, set(L), remove(L), set(M) leaves the queue as remove(L) then
     * set(M).
     */
    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) : ViewCommand<IPlantDetailView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IPlantDetailView) {
            view.removeLifecycleListener(lifecycleListener);
        }
    }

    override fun tuneNotLoggedUI() {
        val command = TuneNotLoggedUICommand();
        // beforeApply runs before the check for attached views, so the strategy queues the command
        // even when nobody receives it now.
        mViewCommands.beforeApply(command);
        // With no attached view the method returns here and skips afterApply, so delivery waits
        // for a view to attach.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        // Every attached view gets the direct call with the same arguments, in the iteration order
        // of mViews.
        mViews.forEach {
            it.tuneNotLoggedUI();
        }
        // afterApply is reached only after the direct calls, once at least one view has received
        // the command.
        mViewCommands.afterApply(command);
    }

    override fun onPlantLoad(plant: Plant) {
        val command = OnPlantLoadCommand(plant);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.onPlantLoad(plant);
        }
        mViewCommands.afterApply(command);
    }

    override fun startSimilarPagination() {
        val command = StartSimilarPaginationCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.startSimilarPagination();
        }
        mViewCommands.afterApply(command);
    }

    override fun startProductPagination() {
        val command = StartProductPaginationCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.startProductPagination();
        }
        mViewCommands.afterApply(command);
    }

    override fun onPlantStatusLoad(plantStatus: UserPlant?) {
        val command = OnPlantStatusLoadCommand(plantStatus);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.onPlantStatusLoad(plantStatus);
        }
        mViewCommands.afterApply(command);
    }

    override fun onSimilarPlantsLoad(items: List<Plant>) {
        val command = OnSimilarPlantsLoadCommand(items);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.onSimilarPlantsLoad(items);
        }
        mViewCommands.afterApply(command);
    }

    override fun onProductsLoad(items: List<Product>) {
        val command = OnProductsLoadCommand(items);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.onProductsLoad(items);
        }
        mViewCommands.afterApply(command);
    }

    override fun onPlantPhotoLoad(items: List<PlantPhoto>) {
        val command = OnPlantPhotoLoadCommand(items);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.onPlantPhotoLoad(items);
        }
        mViewCommands.afterApply(command);
    }

    override fun changeAdditionFabVisibility(isVisible: Boolean) {
        val command = ChangeAdditionFabVisibilityCommand(isVisible);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.changeAdditionFabVisibility(isVisible);
        }
        mViewCommands.afterApply(command);
    }

    override fun finishCurrentInstance() {
        val command = FinishCurrentInstanceCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.finishCurrentInstance();
        }
        mViewCommands.afterApply(command);
    }

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.setAlertDismissListener(doOnDismiss);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The steps match the other methods, but AlertStrategy decides where the error command is
     * placed in the queue.
     */
    override fun handleError(throwable: Throwable) {
        val command = HandleErrorCommand(throwable);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.handleError(throwable);
        }
        mViewCommands.afterApply(command);
    }

    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.showAlertDialog(message);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * This builds ShowAlertDialog1Command, so overload resolution alone decides which
     * showAlertDialog variant is replayed later.
     */
    override fun showAlertDialog(alert: Alert) {
        val command = ShowAlertDialog1Command(alert);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.showAlertDialog(alert);
        }
        mViewCommands.afterApply(command);
    }

    override fun hideAlertDialog() {
        val command = HideAlertDialogCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.hideAlertDialog();
        }
        mViewCommands.afterApply(command);
    }

    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.showProgressDialog(message);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * The hide command uses ProgressDialogStrategy, the same strategy as
     * ShowProgressDialogCommand, so that strategy decides how the show and hide commands affect
     * each other in the queue.
     */
    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.hideProgressDialog();
        }
        mViewCommands.afterApply(command);
    }

    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(lifecycleListener);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.setLifecycleListener(lifecycleListener);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Removal is recorded as its own command rather than deleting the queued
     * SetLifecycleListenerCommand, and the queue keeps the latest command of each kind.
     */
    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(lifecycleListener);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        mViews.forEach {
            it.removeLifecycleListener(lifecycleListener);
        }
        mViewCommands.afterApply(command);
    }
}
