/*
 * Records and forwards every IChatView call so that calls can be replayed on a view later. Each
 * override wraps its arguments in a matching inner ViewCommand and calls
 * mViewCommands.beforeApply, which lets that command's strategy update the stored command list. It
 * then calls the same method on each attached view and finishes with afterApply. With no view
 * attached, the call is only recorded, and the command's apply repeats it on a view later. The
 * chat commands all use PaginationStrategy, while the alert, progress and listener commands use
 * AlertStrategy, ProgressDialogStrategy or AddToEndSingleStrategy.
 */
package com.altarel.plantsnapp.presentation.ui.activity.chat

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.presenter.MvpLifecycleListener
import com.altarel.plantsnapp.presentation.presenter.strategy.AlertStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy
import com.altarel.plantsnapp.presentation.presenter.strategy.ProgressDialogStrategy
import com.altarel.plantsnapp.presentation.util.alert.Alert
import java.io.File

/**
 * Implements IChatView on top of MvpViewState, so a presenter can call this object exactly like a
 * view, while the inherited mViewCommands and mViews hold the recorded commands and the attached
 * views.
 */
class `IChatView$$State` : MvpViewState<IChatView>(), IChatView {

    /**
     * Every override below follows the same four steps: build a command from the arguments, call
     * beforeApply, forward to each attached view, then call afterApply. A null snapp is recorded
     * and forwarded as is.
     */
    override fun onChatInfoLoaded(snapp: Snapp?) {

        val command =
            OnChatInfoLoadedCommand(
                snapp
            )

        // beforeApply runs before any view sees the call and runs even when no view is attached,
        // so the strategy decides here whether the command is kept in the stored list.
        mViewCommands.beforeApply(command)

        // let is inline, so the return in the empty check leaves onChatInfoLoaded itself. When
        // mViews is null or empty nothing is forwarded and afterApply never runs, leaving only
        // what beforeApply recorded.
        mViews?.let { views ->
            if (views.isEmpty()) return

            // Every attached view receives the same Snapp reference, in mViews iteration order,
            // before afterApply is called once for the whole batch.
            views.forEach { it.onChatInfoLoaded(snapp) }

            // afterApply is reached only after delivery to at least one view, so the strategy can
            // drop or keep the command once it has been shown.
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The command keeps the very MutableList the views receive, and no copy is made here, so edits
     * to that list after this call also show when the command is applied to a view later.
     */
    override fun onExtraPhotosTaken(images: MutableList<SnappExtraPhoto>) {

        val command =
            OnExtraPhotosTakenCommand(
                images
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.onExtraPhotosTaken(images) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Each batch of comments becomes its own command under PaginationStrategy; whether earlier
     * batches stay in the stored list is decided by that strategy, not here.
     */
    override fun onCommentsTaken(comments: MutableList<SnappComment>) {

        val command =
            OnCommentsTakenCommand(
                comments
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.onCommentsTaken(comments) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * A single new comment travels as its own command type, separate from the list delivered
     * through onCommentsTaken.
     */
    override fun onCommentSent(snapComment: SnappComment) {

        val command =
            OnCommentSentCommand(
                snapComment
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.onCommentSent(snapComment) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Only the comment id string is recorded, so a replay identifies the removed comment by id
     * rather than by a SnappComment object.
     */
    override fun onCommentRemoved(commentId: String) {

        val command =
            OnCommentRemovedCommand(
                commentId
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.onCommentRemoved(commentId) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Confirmation also carries just a comment id; an empty or unknown id is forwarded unchecked,
     * because no validation happens in this class.
     */
    override fun onConfirmed(commentId: String) {

        val command =
            OnConfirmedCommand(
                commentId
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.onConfirmed(commentId) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * message may be null while snapp may not; both go into one command, so a replay delivers them
     * together in a single onChatCreated call.
     */
    override fun onChatCreated(message: String?, snapp: Snapp) {

        val command =
            OnChatCreatedCommand(
                message,
                snapp
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.onChatCreated(message, snapp) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * A null UserPlant is accepted and is stored and forwarded without change.
     */
    override fun onPlantIdentified(userPlant: UserPlant?) {

        val command =
            OnPlantIdentifiedCommand(
                userPlant
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.onPlantIdentified(userPlant) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Calls with no arguments still create a fresh command each time, so three confirmButtons
     * calls give the strategy three separate commands to keep, merge or drop.
     */
    override fun confirmButtons() {

        val command =
            ConfirmButtonsCommand()

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.confirmButtons() }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Its command is tagged PAGINATION_RESET, the tag the interface annotation gives this method,
     * while every other chat command is tagged with its own method name.
     */
    override fun onResetPagination() {

        val command =
            OnResetPaginationCommand()

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.onResetPagination() }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * The permission request is recorded like any other call, so it can reach a view attached
     * later if the strategy keeps it.
     */
    override fun requestPermissions() {

        val command =
            RequestPermissionsCommand()

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.requestPermissions() }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * photoAdded and photosAdded take SnappExtraPhoto values, while the onPhotoItem methods below
     * take plain File objects; each method has its own command class and tag.
     */
    override fun photoAdded(imageFile: SnappExtraPhoto) {

        val command =
            PhotoAddedCommand(
                imageFile
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.photoAdded(imageFile) }

            mViewCommands.afterApply(command)
        }
    }

    override fun photosAdded(imageFiles: MutableList<SnappExtraPhoto>) {

        val command =
            PhotosAddedCommand(
                imageFiles
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.photosAdded(imageFiles) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * hideGallery has no argument, so its stored command holds nothing and only repeats the call.
     */
    override fun hideGallery() {

        val command =
            HideGalleryCommand()

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.hideGallery() }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * onPhotoItemAdded and onPhotoItemChanged both carry one File but are distinct commands, so an
     * add and a change of the same file are recorded as two separate entries.
     */
    override fun onPhotoItemAdded(image: File) {

        val command =
            OnPhotoItemAddedCommand(
                image
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.onPhotoItemAdded(image) }

            mViewCommands.afterApply(command)
        }
    }

    override fun onPhotoItemChanged(image: File) {

        val command =
            OnPhotoItemChangedCommand(
                image
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.onPhotoItemChanged(image) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * This method takes a read-only List, unlike the MutableList taken by photosAdded; the
     * reference is stored unchanged in the command.
     */
    override fun onPhotoItemsAdded(images: List<File>) {

        val command =
            OnPhotoItemsAddedCommand(
                images
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.onPhotoItemsAdded(images) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * The Boolean chooses show or hide; true and false calls share one command class and tag, so
     * only the stored showBottomSheet value tells them apart.
     */
    override fun changeBottomSheetBehaviorState(showBottomSheet: Boolean) {

        val command =
            ChangeBottomSheetBehaviorStateCommand(showBottomSheet)

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.changeBottomSheetBehaviorState(showBottomSheet) }

            mViewCommands.afterApply(command)
        }
    }

    override fun showButtons() {

        val command =
            ShowButtonsCommand()

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.showButtons() }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * isValid and errorMessage are stored together; a valid result may arrive with a null
     * errorMessage, and both values are forwarded exactly as given.
     */
    override fun onValidateMessage(isValid: Boolean, errorMessage: String?) {

        val command =
            OnValidateMessageCommand(
                isValid,
                errorMessage
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.onValidateMessage(isValid, errorMessage) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * A null doOnDismiss is recorded and forwarded too. Its command uses AddToEndSingleStrategy,
     * so each new call removes earlier SetAlertDismissListenerCommand entries and keeps only the
     * latest listener.
     */
    override fun setAlertDismissListener(doOnDismiss: (() -> Unit)?) {

        val command =
            SetAlertDismissListenerCommand(
                doOnDismiss
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.setAlertDismissListener(doOnDismiss) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Errors go through AlertStrategy, and the Throwable object itself is kept, not a message
     * derived from it.
     */
    override fun handleError(throwable: Throwable) {

        val command =
            HandleErrorCommand(
                throwable
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.handleError(throwable) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * This overload and the Alert overload below need separate command classes,
     * ShowAlertDialogCommand and ShowAlertDialog1Command, yet both use the tag showAlertDialog and
     * AlertStrategy.
     */
    override fun showAlertDialog(message: String) {

        val command =
            ShowAlertDialogCommand(
                message
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.showAlertDialog(message) }

            mViewCommands.afterApply(command)
        }
    }

    override fun showAlertDialog(alert: Alert) {

        val command =
            ShowAlertDialog1Command(
                alert
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.showAlertDialog(alert) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Its command is tagged ACTION_HIDE, the same tag as the progress dialog's hide command; the
     * two differ only in their strategy classes.
     */
    override fun hideAlertDialog() {

        val command =
            HideAlertDialogCommand()

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.hideAlertDialog() }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * A null message is allowed and is passed through to the views and into the stored command.
     */
    override fun showProgressDialog(message: String?) {

        val command =
            ShowProgressDialogCommand(
                message
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.showProgressDialog(message) }

            mViewCommands.afterApply(command)
        }
    }

    override fun hideProgressDialog() {

        val command =
            HideProgressDialogCommand()

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.hideProgressDialog() }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Adding and removing a listener use two command classes, both under AddToEndSingleStrategy,
     * which replaces only entries of the same class; the stored list can therefore hold the newest
     * add and the newest remove at once.
     */
    override fun setLifecycleListener(lifecycleListener: MvpLifecycleListener) {

        val command =
            SetLifecycleListenerCommand(
                lifecycleListener
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.setLifecycleListener(lifecycleListener) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Removal is recorded as its own command and does not take the stored add out of the list, so
     * the order of replay decides which listener state a view ends with.
     */
    override fun removeLifecycleListener(lifecycleListener: MvpLifecycleListener) {

        val command =
            RemoveLifecycleListenerCommand(
                lifecycleListener
            )

        mViewCommands.beforeApply(command)

        mViews?.let { views ->
            if (views.isEmpty()) return

            views.forEach { it.removeLifecycleListener(lifecycleListener) }

            mViewCommands.afterApply(command)
        }
    }

    /**
     * Like every command class below, it keeps the call's arguments in vals, and its apply repeats
     * that exact call. The first ViewCommand argument is the tag and the second is the strategy
     * class. It is declared inner, so each instance also holds a reference to this state object.
     */
    inner class SetLifecycleListenerCommand constructor(
        val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<IChatView>(
        "setLifecycleListener",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.setLifecycleListener(lifecycleListener)
        }
    }

    inner class RemoveLifecycleListenerCommand constructor(
        val lifecycleListener: MvpLifecycleListener
    ) : ViewCommand<IChatView>(
        "removeLifecycleListener",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.removeLifecycleListener(lifecycleListener)
        }
    }

    /**
     * The handleError tag paired with AlertStrategy puts errors in the same strategy as the alert
     * dialog commands.
     */
    inner class HandleErrorCommand constructor(
        val throwable: Throwable
    ) : ViewCommand<IChatView>(
        "handleError",
        AlertStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.handleError(throwable)
        }
    }

    /**
     * This command is for the String overload; the message must be non-null here, unlike the
     * nullable progress message.
     */
    inner class ShowAlertDialogCommand constructor(
        val message: String
    ) : ViewCommand<IChatView>(
        "showAlertDialog",
        AlertStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.showAlertDialog(message)
        }
    }

    /**
     * The 1 in the name only separates it from the String overload's command; tag and strategy are
     * identical to that command's.
     */
    inner class ShowAlertDialog1Command constructor(
        val alert: Alert
    ) : ViewCommand<IChatView>(
        "showAlertDialog",
        AlertStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.showAlertDialog(alert)
        }
    }

    /**
     * It shares the ACTION_HIDE tag with HideProgressDialogCommand, so AlertStrategy is what ties
     * this hide to the alert commands.
     */
    inner class HideAlertDialogCommand constructor()
        : ViewCommand<IChatView>(
        "ACTION_HIDE",
        AlertStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.hideAlertDialog()
        }
    }

    /**
     * The nullable message is kept as passed, so a replay shows the progress dialog with the same
     * text or with null.
     */
    inner class ShowProgressDialogCommand constructor(
        val message: String?
    ) : ViewCommand<IChatView>(
        "showProgressDialog",
        ProgressDialogStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.showProgressDialog(message)
        }
    }

    /**
     * This is the progress counterpart of the alert hide command: same ACTION_HIDE tag, but
     * ProgressDialogStrategy.
     */
    inner class HideProgressDialogCommand constructor()
        : ViewCommand<IChatView>(
        "ACTION_HIDE",
        ProgressDialogStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.hideProgressDialog()
        }
    }


    /**
     * The lambda reference itself is stored, so a replay installs the same dismiss action, or
     * null, on the view.
     */
    inner class SetAlertDismissListenerCommand constructor(
        val doOnDismiss: (() -> Unit)?
    ) : ViewCommand<IChatView>(
        "setAlertDismissListener",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.setAlertDismissListener(doOnDismiss)
        }
    }

    /**
     * From here on every command passes PaginationStrategy, matching the interface's class-level
     * annotation, and uses its method name as the tag.
     */
    inner class OnValidateMessageCommand(
        val isValid: Boolean,
        val errorMessage: String?
    ) : ViewCommand<IChatView>(
        "onValidateMessage",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.onValidateMessage(isValid, errorMessage)
        }
    }

    inner class ShowButtonsCommand(
    ) : ViewCommand<IChatView>(
        "showButtons",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.showButtons()
        }
    }

    /**
     * Holds the single Boolean, so show and hide requests are separate instances of this one
     * class.
     */
    inner class ChangeBottomSheetBehaviorStateCommand(
        val showBottomSheet: Boolean
    ) : ViewCommand<IChatView>(
        "changeBottomSheetBehaviorState",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.changeBottomSheetBehaviorState(showBottomSheet)
        }
    }

    /**
     * The List of File objects is held by reference, just as the caller passed it.
     */
    inner class OnPhotoItemsAddedCommand(
        val images: List<File>
    ) : ViewCommand<IChatView>(
        "onPhotoItemsAdded",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.onPhotoItemsAdded(images)
        }
    }

    inner class OnPhotoItemChangedCommand(
        val image: File
    ) : ViewCommand<IChatView>(
        "onPhotoItemChanged",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.onPhotoItemChanged(image)
        }
    }

    inner class OnPhotoItemAddedCommand(
        val image: File
    ) : ViewCommand<IChatView>(
        "onPhotoItemAdded",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.onPhotoItemAdded(image)
        }
    }

    inner class HideGalleryCommand(
    ) : ViewCommand<IChatView>(
        "hideGallery",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.hideGallery()
        }
    }

    /**
     * Holds the MutableList passed to photosAdded, so later changes to that list reach a replayed
     * call.
     */
    inner class PhotosAddedCommand(
        val imageFiles: MutableList<SnappExtraPhoto>
    ) : ViewCommand<IChatView>(
        "photosAdded",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.photosAdded(imageFiles)
        }
    }

    inner class PhotoAddedCommand(
        val imageFile: SnappExtraPhoto
    ) : ViewCommand<IChatView>(
        "photoAdded",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.photoAdded(imageFile)
        }
    }

    inner class RequestPermissionsCommand(
    ) : ViewCommand<IChatView>(
        "requestPermissions",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.requestPermissions()
        }
    }

    /**
     * This is the one chat command whose tag is not its method name; PAGINATION_RESET matches the
     * annotation on onResetPagination.
     */
    inner class OnResetPaginationCommand(
    ) : ViewCommand<IChatView>(
        "PAGINATION_RESET",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.onResetPagination()
        }
    }

    inner class ConfirmButtonsCommand(
    ) : ViewCommand<IChatView>(
        "confirmButtons",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.confirmButtons()
        }
    }

    inner class OnPlantIdentifiedCommand(
        val userPlant: UserPlant?
    ) : ViewCommand<IChatView>(
        "onPlantIdentified",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.onPlantIdentified(userPlant)
        }
    }

    /**
     * Both constructor values are replayed together, with message possibly null and snapp always
     * present.
     */
    inner class OnChatCreatedCommand(
        val message: String?,
        val snapp: Snapp
    ) : ViewCommand<IChatView>(
        "onChatCreated",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.onChatCreated(message, snapp)
        }
    }

    /**
     * Only the id is kept; the command carries no other comment data.
     */
    inner class OnConfirmedCommand(
        val commentId: String
    ) : ViewCommand<IChatView>(
        "onConfirmed",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.onConfirmed(commentId)
        }
    }

    inner class OnCommentRemovedCommand(
        val commentId: String
    ) : ViewCommand<IChatView>(
        "onCommentRemoved",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.onCommentRemoved(commentId)
        }
    }

    inner class OnCommentSentCommand(
        val snapComment: SnappComment
    ) : ViewCommand<IChatView>(
        "onCommentSent",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.onCommentSent(snapComment)
        }
    }

    inner class OnCommentsTakenCommand(
        val comments: MutableList<SnappComment>
    ) : ViewCommand<IChatView>(
        "onCommentsTaken",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.onCommentsTaken(comments)
        }
    }

    inner class OnExtraPhotosTakenCommand(
        val images: MutableList<SnappExtraPhoto>
    ) : ViewCommand<IChatView>(
        "onExtraPhotosTaken",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            view.onExtraPhotosTaken(images)
        }
    }

    /**
     * The snapp may be null, and apply passes it to the view exactly as recorded.
     */
    inner class OnChatInfoLoadedCommand(
        val snapp: Snapp?
    ) : ViewCommand<IChatView>(
        "onChatInfoLoaded",
        PaginationStrategy::class.java
    ) {

        override fun apply(view: IChatView) {
            // The stored Snapp reference is handed to the view unchanged, so a replay shows
            // whatever state that object has at replay time.
            view.onChatInfoLoaded(snapp)
        }
    }
}
