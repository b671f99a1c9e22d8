/*
 * Stands between a presenter and any number of ICareInfoDetailedView instances. Each call becomes
 * a ViewCommand queued in mViewCommands and is also forwarded straight to every attached view, so
 * a view attached later can be brought up to date by replaying the queue. Every method follows one
 * order: build the command, let beforeApply have the command's strategy update the queue, return
 * early if no view is attached, call each view, then call afterApply. Which calls stay in the
 * queue depends on the strategy class each command names, so changing that class changes what a
 * recreated screen is shown.
 */
package com.altarel.plantsnapp.presentation.ui.activity.care

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert

class `ICareInfoDetailedView$$State` : MvpViewState<ICareInfoDetailedView>(), ICareInfoDetailedView {

    override fun onCareInfoLoad(careInfo: CareInfo) {
        val command =
            OnCareInfoLoadCommand(careInfo)
        mViewCommands.beforeApply(command)
        // With no views the method returns before afterApply, so only the strategy's beforeApply
        // step takes effect for this call, and the command waits in the queue.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onCareInfoLoad(careInfo)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndStrategy keeps every call in order: two onCareInfoLoad calls made while no view is
     * attached are both replayed, oldest first, to the next view.
     */
    inner class OnCareInfoLoadCommand(val careInfo: CareInfo) :
        ViewCommand<ICareInfoDetailedView>(
            "onCareInfoLoad",
            AddToEndStrategy::class.java
        ) {

        override fun apply(view: ICareInfoDetailedView) {
            // apply is the replay path: it calls the view without touching the queue, unlike
            // onCareInfoLoad above.
            view.onCareInfoLoad(careInfo)
        }
    }

    override fun onPlantLoad(plant: Plant) {
        val command =
            OnPlantLoadCommand(plant)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onPlantLoad(plant)
        }
        mViewCommands.afterApply(command)
    }

    inner class OnPlantLoadCommand(val plant: Plant) :
        ViewCommand<ICareInfoDetailedView>(
            "onPlantLoad",
            AddToEndStrategy::class.java
        ) {

        override fun apply(view: ICareInfoDetailedView) {
            view.onPlantLoad(plant)
        }
    }

    override fun onProductsLoad(products: List<Product>) {
        val command =
            OnProductsLoadCommand(products)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onProductsLoad(products)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The list reference is stored as given, so changes made to that list after the call also show
     * up when the command is replayed.
     */
    inner class OnProductsLoadCommand(val items: List<Product>) :
        ViewCommand<ICareInfoDetailedView>(
            "onProductsLoad",
            AddToEndStrategy::class.java
        ) {

        override fun apply(view: ICareInfoDetailedView) {
            view.onProductsLoad(items)
        }
    }

    override fun onPlantPhotoLoad(imageUrl: String?) {
        val command =
            OnPlantPhotoLoadCommand(imageUrl)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onPlantPhotoLoad(imageUrl)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * A null URL is queued and delivered like any other value; nothing here filters it.
     */
    inner class OnPlantPhotoLoadCommand(val url: String?)
                : ViewCommand<ICareInfoDetailedView>(
            "onPlantPhotoLoad",
            AddToEndStrategy::class.java
        ) {

        override fun apply(view: ICareInfoDetailedView) {
            view.onPlantPhotoLoad(url)
        }
    }

    override fun finishCurrentInstance() {
        val command =
            FinishCurrentInstanceCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.finishCurrentInstance()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Because AddToEndStrategy keeps this command queued, a view attached after the call is also
     * told to finish when the queue is replayed.
     */
    inner class FinishCurrentInstanceCommand :
        ViewCommand<ICareInfoDetailedView>(
            "finishCurrentInstance",
            AddToEndStrategy::class.java
        ) {

        override fun apply(view: ICareInfoDetailedView) {
            view.finishCurrentInstance()
        }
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
        for (view in mViews) {
            view.setAlertDismissListener(doOnDismiss)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest command of this kind, so a newly attached view
     * receives just the most recent dismiss callback, which may be null.
     */
    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) :
        ViewCommand<ICareInfoDetailedView>(
            "setAlertDismissListener",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: ICareInfoDetailedView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * Errors go through the same recorded-command path rather than being thrown, so a view
     * attached later can still be shown the error if its strategy keeps it queued.
     */
    override fun handleError(throwable: Throwable) {
        val command =
            HandleErrorCommand(throwable)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.handleError(throwable)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * handleError, both showAlertDialog overloads and hideAlertDialog all use AlertStrategy, which
     * decides how they sit in the queue.
     */
    inner class HandleErrorCommand(val throwable: Throwable) :
        ViewCommand<ICareInfoDetailedView>(
            "handleError",
            AlertStrategy::class.java
        ) {

        override fun apply(view: ICareInfoDetailedView) {
            view.handleError(throwable)
        }
    }

    override fun showAlertDialog(message: String) {
        val command =
            ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showAlertDialog(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowAlertDialogCommand(val message: String) :
        ViewCommand<ICareInfoDetailedView>(
            "showAlertDialog",
            AlertStrategy::class.java
        ) {

        override fun apply(view: ICareInfoDetailedView) {
            view.showAlertDialog(message)
        }
    }

    override fun showAlertDialog(alert: Alert) {
        val command =
            ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showAlertDialog(alert)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The 1 in the name tells it apart from ShowAlertDialogCommand while it keeps the same
     * showAlertDialog tag; the two differ only in taking an Alert instead of a String.
     */
    inner class ShowAlertDialog1Command(val alert: Alert) :
        ViewCommand<ICareInfoDetailedView>(
            "showAlertDialog",
            AlertStrategy::class.java
        ) {

        override fun apply(view: ICareInfoDetailedView) {
            view.showAlertDialog(alert)
        }
    }

    override fun hideAlertDialog() {
        val command =
            HideAlertDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.hideAlertDialog()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Its tag is ACTION_HIDE, the same string as HideProgressDialogCommand; the two commands
     * differ in strategy class, AlertStrategy here and ProgressDialogStrategy there.
     */
    inner class HideAlertDialogCommand :
        ViewCommand<ICareInfoDetailedView>(
            "ACTION_HIDE",
            AlertStrategy::class.java
        ) {

        override fun apply(view: ICareInfoDetailedView) {
            view.hideAlertDialog()
        }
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
        for (view in mViews) {
            view.showProgressDialog(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * It shares ProgressDialogStrategy with HideProgressDialogCommand, so showing and hiding the
     * progress dialog go through the same queue policy.
     */
    inner class ShowProgressDialogCommand(val message: String?) :
        ViewCommand<ICareInfoDetailedView>(
            "showProgressDialog",
            ProgressDialogStrategy::class.java
        ) {

        override fun apply(view: ICareInfoDetailedView) {
            view.showProgressDialog(message)
        }
    }

    override fun hideProgressDialog() {
        val command =
            HideProgressDialogCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.hideProgressDialog()
        }
        mViewCommands.afterApply(command)
    }

    inner class HideProgressDialogCommand :
        ViewCommand<ICareInfoDetailedView>(
            "ACTION_HIDE",
            ProgressDialogStrategy::class.java
        ) {

        override fun apply(view: ICareInfoDetailedView) {
            view.hideProgressDialog()
        }
    }

    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command =
            SetLifecycleListenerCommand(
                lifecycleListener
            )
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setLifecycleListener(lifecycleListener)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy only the latest setLifecycleListener command stays queued, so
     * registering a second listener replaces the first in what a new view receives.
     */
    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<ICareInfoDetailedView>(
            "setLifecycleListener",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: ICareInfoDetailedView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {
        val command =
            RemoveLifecycleListenerCommand(
                lifecycleListener
            )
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
     * This also uses AddToEndSingleStrategy, but as a separate command class it does not displace
     * a queued SetLifecycleListenerCommand; a replay can apply both, in the order they were
     * queued.
     */
    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
        ViewCommand<ICareInfoDetailedView>(
            "removeLifecycleListener",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: ICareInfoDetailedView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

}
