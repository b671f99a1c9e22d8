/*
 * Stands between the profile presenter and its views. Each IProfileView call becomes a command
 * object, which is handed to mViewCommands, run on every attached view and then reported back to
 * the queue. The command's strategy decides what stays queued, so views that attach later are
 * brought up to date by replaying the commands that remain. Methods declared by IProfileView use
 * OneExecutionStateStrategy, while the listener, alert, error and progress methods use
 * AddToEndSingleStrategy, AlertStrategy or ProgressDialogStrategy.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.profile

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.ZipCode
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert
import java.io.File

class `IProfileView$$State` : MvpViewState<IProfileView>(), IProfileView {

    /**
     * Every method keeps the same order: build the command, call beforeApply so its strategy can
     * queue it, apply it to the views, then call afterApply. Under OneExecutionStateStrategy,
     * afterApply removes the command, so it reaches the attached views once.
     */
    override fun onRegionsLoaded(regions: List<Region>) {
        val command = OnRegionsLoadedCommand(regions)
        mViewCommands.beforeApply(command)

        // isNullOrEmpty().takeIf { !it } gives null when mViews is null or empty, which skips both
        // the loop and afterApply. With zero views attached, for example, the regions command
        // stays in mViewCommands until a view attaches and it is replayed.
        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.onRegionsLoaded(regions)
            }

            // Reached only after every attached view has received the call.
            mViewCommands.afterApply(command)
        }
    }

    override fun onZipCodesLoaded(zipcodes: List<ZipCode>) {
        val command = OnZipCodesLoadedCommand(zipcodes)
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.onZipCodesLoaded(zipcodes)
            }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * A null user is passed on as it is, and the command keeps the nullable value for replay.
     */
    override fun onUserLoaded(user: User?) {
        val command = OnUserLoadedCommand(user)
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.onUserLoaded(user)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun onUserUpdated() {
        val command = OnUserUpdatedCommand()
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.onUserUpdated()
            }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * The command holds this File reference, so a delayed replay hands the same File object to the
     * view.
     */
    override fun onAvatarUpdated(image: File) {
        val command = OnAvatarUpdatedCommand(image)
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.onAvatarUpdated(image)
            }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each call queues its own command, so with no view attached two validation results in a row
     * are both replayed, in the order they were made.
     */
    override fun onValidateName(isValid: Boolean, errorMessage: String?) {
        val command = OnValidateNameCommand(isValid, errorMessage)
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.onValidateName(isValid, errorMessage)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun onValidateEmail(isValid: Boolean, errorMessage: String?) {
        val command = OnValidateEmailCommand(isValid, errorMessage)
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.onValidateEmail(isValid, errorMessage)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun onValidateRegion(isValid: Boolean, errorMessage: String?) {
        val command = OnValidateRegionCommand(isValid, errorMessage)
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.onValidateRegion(isValid, errorMessage)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun onCameraSelected() {
        val command = OnCameraSelectedCommand()
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.onCameraSelected()
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun onGallerySelected() {
        val command = OnGallerySelectedCommand()
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.onGallerySelected()
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun fieldsChanged(validData: Boolean) {
        val command = FieldsChangedCommand(validData)
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.fieldsChanged(validData)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {
        val command = SetAlertDismissListenerCommand(doOnDismiss)
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.setAlertDismissListener(doOnDismiss)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun handleError(throwable: Throwable) {
        val command = HandleErrorCommand(throwable)
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.handleError(throwable)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun showAlertDialog(message: String) {
        val command = ShowAlertDialogCommand(message)
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.showAlertDialog(message)
            }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * This second showAlertDialog overload needs its own command class, ShowAlertDialog1Command,
     * because ShowAlertDialogCommand already carries the String form; both use the tag
     * showAlertDialog.
     */
    override fun showAlertDialog(alert: Alert) {
        val command = ShowAlertDialog1Command(alert)
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.showAlertDialog(alert)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun hideAlertDialog() {
        val command = HideAlertDialogCommand()
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.hideAlertDialog()
            }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * The message may be null and is stored unchanged for replay.
     */
    override fun showProgressDialog(message: String?) {
        val command = ShowProgressDialogCommand(message)
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.showProgressDialog(message)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.hideProgressDialog()
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun setLifecycleListener(listener: MvpLifecycleListener) {
        val command = SetLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.setLifecycleListener(listener)
            }

            mViewCommands.afterApply(command)
        }
    }

    override fun removeLifecycleListener(listener: MvpLifecycleListener) {
        val command = RemoveLifecycleListenerCommand(listener)
        mViewCommands.beforeApply(command)

        mViews.isNullOrEmpty().takeIf { !it }?.let{

            for (view in mViews) {
                view.removeLifecycleListener(listener)
            }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Under AddToEndSingleStrategy, a new command drops any earlier one of the same class and goes
     * to the end. For example, set A, remove A, set B leaves remove A followed by set B, so a new
     * view sees them in that order.
     */
    inner class RemoveLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
            ViewCommand<IProfileView>("removeLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    inner class SetLifecycleListenerCommand(val lifecycleListener: MvpLifecycleListener) :
            ViewCommand<IProfileView>("setLifecycleListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    /**
     * Show and hide share ProgressDialogStrategy: hide is tagged ACTION_HIDE and show uses its
     * method name, so how a hide affects a queued show is decided by that one strategy.
     */
    inner class HideProgressDialogCommand : ViewCommand<IProfileView>("ACTION_HIDE", ProgressDialogStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.hideProgressDialog()
        }
    }

    inner class ShowProgressDialogCommand(val message: String?) :
            ViewCommand<IProfileView>("showProgressDialog", ProgressDialogStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.showProgressDialog(message)
        }
    }

    /**
     * Same pairing as the progress dialog, with the hide tagged ACTION_HIDE and both alert
     * overloads under AlertStrategy.
     */
    inner class HideAlertDialogCommand : ViewCommand<IProfileView>("ACTION_HIDE", AlertStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.hideAlertDialog()
        }
    }

    inner class ShowAlertDialog1Command(val alert: Alert) : ViewCommand<IProfileView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.showAlertDialog(alert)
        }
    }

    inner class ShowAlertDialogCommand(val message: String) : ViewCommand<IProfileView>("showAlertDialog", AlertStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.showAlertDialog(message)
        }
    }

    /**
     * Errors are queued under AlertStrategy, the same rule as the alert dialogs, not the one-shot
     * rule.
     */
    inner class HandleErrorCommand(val throwable: Throwable) : ViewCommand<IProfileView>("handleError", AlertStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.handleError(this.throwable)
        }
    }

    /**
     * The listener may be null and is kept as given, and AddToEndSingleStrategy keeps only the
     * newest listener command for replay.
     */
    inner class SetAlertDismissListenerCommand(val doOnDismiss: (() -> Unit)?) :
            ViewCommand<IProfileView>("setAlertDismissListener", AddToEndSingleStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * As a one-shot command, an undelivered validity flag reaches the next view that attaches, and
     * a delivered one is never replayed.
     */
    inner class FieldsChangedCommand(val validData: Boolean) :
            ViewCommand<IProfileView>("fieldsChanged", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.fieldsChanged(validData)
        }
    }

    inner class OnGallerySelectedCommand : ViewCommand<IProfileView>("onGallerySelected", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.onGallerySelected()
        }
    }

    inner class OnCameraSelectedCommand : ViewCommand<IProfileView>("onCameraSelected", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.onCameraSelected()
        }
    }

    inner class OnValidateRegionCommand(val isValid: Boolean, val errorMessage: String?) :
            ViewCommand<IProfileView>("onValidateRegion", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.onValidateRegion(isValid, errorMessage)
        }
    }

    inner class OnValidateEmailCommand(val isValid: Boolean, val errorMessage: String?) :
            ViewCommand<IProfileView>("onValidateEmail", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.onValidateEmail(isValid, errorMessage)
        }
    }

    inner class OnValidateNameCommand(val isValid: Boolean, val errorMessage: String?) :
            ViewCommand<IProfileView>("onValidateName", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.onValidateName(isValid, errorMessage)
        }
    }

    inner class OnAvatarUpdatedCommand(val image: File) :
            ViewCommand<IProfileView>("onAvatarUpdated", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.onAvatarUpdated(image)
        }
    }

    inner class OnUserUpdatedCommand : ViewCommand<IProfileView>("onUserUpdated", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.onUserUpdated()
        }
    }

    /**
     * Command fields are vals, so a replay passes exactly the arguments of the original call.
     */
    inner class OnUserLoadedCommand(val user: User?) :
            ViewCommand<IProfileView>("onUserLoaded", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.onUserLoaded(user)
        }
    }

    inner class OnZipCodesLoadedCommand(val zipcodes: List<ZipCode>) :
            ViewCommand<IProfileView>("onZipCodesLoaded", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.onZipCodesLoaded(zipcodes)
        }
    }

    inner class OnRegionsLoadedCommand(val regions: List<Region>) :
            ViewCommand<IProfileView>("onRegionsLoaded", OneExecutionStateStrategy::class.java) {
        override fun apply(view: IProfileView) {
            view.onRegionsLoaded(regions)
        }
    }
}
