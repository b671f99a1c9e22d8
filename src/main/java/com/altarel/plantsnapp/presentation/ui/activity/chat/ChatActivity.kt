/*
 * Runs the expert chat screen: it turns clicks into ChatPresenter and MediaPresenter calls and
 * draws the view commands they send back. Both presenters come from one lazily built ChatModule
 * subcomponent that is fed by the intent extras, and those extras are also saved as instance
 * state. Callbacks that navigate, clear the input, release photos or post RxBus events first check
 * isInRestoreState, so a command replayed after recreation only redraws the screen. A plant
 * addition takes two steps: addIdentifiedPlant stores a pendingAddition and asks the presenter to
 * save, and confirmButtons later uses it up to show the dialog. Photos picked for sending live in
 * the presenter's images list and its imageFile.
 */
package com.altarel.plantsnapp.presentation.ui.activity.chat

import android.Manifest
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextUtils
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.api.exception.NoCreditsException
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.inject.AppInjector
import com.altarel.plantsnapp.presentation.inject.activity.chat.ChatModule
import com.altarel.plantsnapp.presentation.presenter.media.IMediaView
import com.altarel.plantsnapp.presentation.presenter.media.MediaPresenter
import com.altarel.plantsnapp.presentation.ui.activity.base.NavigableActivity
import com.altarel.plantsnapp.presentation.ui.activity.chat.presenter.ChatPresenter
import com.altarel.plantsnapp.presentation.ui.adapter.AppBarExtraPhotoPagerAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.MessagesRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.SelectedImagesRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.ui.adapter.holder.chat.UserMessageViewHolder
import com.altarel.plantsnapp.presentation.ui.navigation.BaseActivityNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.base.Navigator
import com.altarel.plantsnapp.presentation.ui.navigation.navigators.IChatViewNavigator
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.ChatScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.activities.PlantDetailScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.AddPlantChatScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.ImageSentScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.MediaSelectorScreen
import com.altarel.plantsnapp.presentation.ui.navigation.screens.dialog.NoCreditsScreen
import com.altarel.plantsnapp.presentation.util.alert.Alert
import com.altarel.plantsnapp.presentation.util.bus.ChatCreated
import com.altarel.plantsnapp.presentation.util.bus.ChatUpdated
import com.altarel.plantsnapp.presentation.util.bus.ChatViewedCountUpdated
import com.altarel.plantsnapp.presentation.util.bus.RemoveMessageResponse
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.pagination.PaginationHelper
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_chats.*

import org.androidannotations.annotations.AfterTextChange
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.InstanceState

/**
 * Chat with the experts about one snapp: the snapp's extra photos, the comments page by page, the
 * identified plant with its add buttons, and a composer for messages and photos. Opened without a
 * snapp, the first send creates the chat from the picked photo (or the default one).
 *
 * The layout, clicks and extras are wired by ChatActivity_, so start the screen through that
 * class.
 */
@EActivity(R.layout.activity_chats)
open class ChatActivity : NavigableActivity(), IChatView, IMediaView, IChatViewNavigator {

    /**
     * The view reads chat state straight from this presenter: currentSnapp, images, imageFile,
     * canCreateNewChat and isPremium.
     */
    @InjectPresenter
    internal lateinit var chatPresenter: ChatPresenter

    /**
     * Handles camera and gallery capture. Its fullImageFile is null once releaseImages has run,
     * and onPhotoTaken checks that to ignore old shots.
     */
    @InjectPresenter
    internal lateinit var mediaPresenter: MediaPresenter

    /**
     * Every extra is also kept as instance state, so both presenters can be rebuilt with the same
     * arguments after the activity is recreated.
     */
    @Extra
    @InstanceState
    @JvmField
    protected var snapp: Snapp? = null

    /**
     * Used before snapp.objectId when naming the chat for the module and for chatSnappId.
     */
    @Extra
    @InstanceState
    @JvmField
    protected var snappId: String? = null

    /**
     * Not given to the module: provideChatPresenter copies it into the presenter, and afterViews
     * also passes it to createSnapp.
     */
    @Extra
    @InstanceState
    @JvmField
    protected var snappType: String? = null

    /**
     * The photo a new chat is created from.
     */
    @Extra
    @InstanceState
    @JvmField
    protected var imageFile: File? = null

    /**
     * False means the user skipped the comment: a new chat is then created at once from
     * imageFile.
     */
    @Extra
    @InstanceState
    @JvmField
    protected var isWithComment: Boolean? = null

    @Extra
    @InstanceState
    @JvmField
    protected var isPrivateChat: Boolean? = null

    /**
     * Passed on to the confirmation dialogs, which then just close the chat instead of switching
     * the root screen to the messages tab.
     */
    @Extra
    @InstanceState
    @JvmField
    protected var isFromMessages: Boolean? = null

    @Extra
    @InstanceState
    @JvmField
    protected var plant: Plant? = null

    /**
     * One subcomponent serves both presenters. Lazy, so it is built only once the extras have been
     * injected; a snapp passed without its id still names the chat.
     */
    private val chatSubcomponent by lazy {
        // Example: opened with a snapp whose objectId is "a1" and no snappId, the module gets
        // "a1"; opened with neither, it gets null.
        AppInjector.activityComponent
                .plus(ChatModule(snappId ?: snapp?.objectId, snapp, isWithComment, plant))
    }

    private val messagesAdapter: MessagesRecyclerViewAdapter by lazy {
        // Lazy, because getString needs the activity's resources, which are not ready while fields
        // are first set up.
        MessagesRecyclerViewAdapter(getString(R.string.no_message), messageClickListener)
    }

    private val selectedImagesAdapter: SelectedImagesRecyclerViewAdapter by lazy {
        SelectedImagesRecyclerViewAdapter(selectedImagesClickListener)
    }

    /**
     * Null until afterViews. It is replaced, not updated, whenever a full list of extra photos
     * arrives.
     */
    private var extraPhotosAdapter: AppBarExtraPhotoPagerAdapter? = null

    /**
     * Bound to the messages list in afterViews and released in onDestroy.
     */
    private var commentsPaginationHelper: PaginationHelper? = null

    /**
     * Built on first use, when requestPermissions runs.
     */
    private val rxPermission by lazy { RxPermissions(this) }

    // True only for a launch, not for a recreation, so one-off actions on opening run once.
    private var isFirstLaunch = false

    // The comments are marked as read once per screen, after the first page has come.
    private var isCommentsMarkedRead = false

    // Null until the identified plant's status is known; true once it is in the user's lists.
    private var isPlantInMyList: Boolean? = null

    // The plant addition waiting for the save to finish, shown in the confirmation dialog then.
    private var pendingAddition: PlantAddition? = null

    /**
     * The chat does not exist yet: it was opened without a snapp and none has been created.
     */
    private val isNewChat: Boolean
        get() = chatPresenter.canCreateNewChat && chatPresenter.currentSnapp == null

    /**
     * The snapp the presenter holds comes before the extras, so after a new chat is created the
     * events carry its own objectId. This is null only while no snapp exists and no id was passed.
     */
    private val chatSnappId: String?
        get() = chatPresenter.currentSnapp?.objectId ?: snappId ?: snapp?.objectId

    /**
     * Moxy calls this only when it keeps no presenter for this activity, so after recreation the
     * kept presenter is reused and the values below are not copied again.
     */
    @ProvidePresenter
    internal fun provideChatPresenter(): ChatPresenter {
        val presenter = chatSubcomponent.provideChatPresenter()
        // Not part of the module, so the values are handed over once, when the presenter is made.
        presenter.snappType = snappType
        presenter.imageFile = imageFile
        return presenter
    }

    @ProvidePresenter
    internal fun provideMediaPresenter(): MediaPresenter {
        // Built from the same subcomponent as the chat presenter, so both see the same module
        // arguments.
        return chatSubcomponent.provideMediaPresenter()
    }

    /**
     * A new navigator on every read, bound to this activity instance.
     */
    override val navigator: Navigator get() = BaseActivityNavigator(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before afterViews runs, which reads it to send createSnapp only on a real launch.
        isFirstLaunch = savedInstanceState == null
        super.onCreate(savedInstanceState)
    }

    @AfterViews
    protected fun afterViews() {
        // Default title; onChatInfoLoaded replaces it with the identified plant's name when there
        // is one.
        toolbarHeaderTextView.text = getString(R.string.expert_chat)

        messagesRecyclerView.adapter = messagesAdapter
        ItemTouchHelper(messageTouchCallback).attachToRecyclerView(messagesRecyclerView)
        selectedImagesRecyclerView.adapter = selectedImagesAdapter

        // Starts empty; onExtraPhotosTaken swaps in an adapter that holds the full list.
        extraPhotosAdapter = AppBarExtraPhotoPagerAdapter(mutableListOf(), photoClickListener)
        extraPhotosViewPager.adapter = extraPhotosAdapter

        commentsPaginationHelper = PaginationHelper()
        commentsPaginationHelper?.initialize(messagesRecyclerView)
        // Example: launched with only an imageFile and isWithComment false, isNewChat holds, the
        // photo shows in the strip and createSnapp runs. After recreation isFirstLaunch is false,
        // so the chat is not sent a second time.
        if (isNewChat) {
            // A chat to be created has no comments yet; its photo waits among the picked ones.
            chatPresenter.imageFile?.let { onPhotoItemAdded(it) }
            // Without a comment there is nothing to wait for: the chat is created from the photo.
            if (isFirstLaunch && isWithComment == false && imageFile != null) {
                chatPresenter.createSnapp(imageFile, null, snappType)
            }
        } else {
            // Loading starts from the pagination info the presenter keeps, which outlives the
            // activity.
            commentsPaginationHelper?.startLoading(chatPresenter.commentsPaginationInfo)
        }
    }

    override fun onResume() {
        super.onResume()
        setScreenName("Chat")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper that afterViews bound to the list.
        commentsPaginationHelper?.release()
    }

    /**
     * Back first closes the photos of the snapp if they are open.
     */
    override fun onBackPressed() {
        if (collapseCoordinatorViewGroup.visibility == View.VISIBLE) {
            collapseCoordinatorViewGroup.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    //<editor-fold desc="Clicks">

    @Click(R.id.backImageView)
    protected fun backImageViewClick() {
        onBackPressed()
    }

    /**
     * The title opens the snapp's photos over the chat, and closes them again.
     */
    @Click(R.id.toolbarHeaderTextView)
    protected fun toolbarCollapseViewGroupClick() {
        // Opening is refused while the chat is still new, since it has no snapp photos yet;
        // closing always works.
        if (collapseCoordinatorViewGroup.visibility == View.VISIBLE) {
            collapseCoordinatorViewGroup.visibility = View.GONE
        } else if (!isNewChat) {
            collapseCoordinatorViewGroup.visibility = View.VISIBLE
        }
    }

    @Click(R.id.collapseCoordinatorViewGroup)
    protected fun collapseCoordinatorViewGroupClick() {
        collapseCoordinatorViewGroup.visibility = View.GONE
    }

    @Click(R.id.pickImages)
    protected fun pickImagesClick() {
        requestPermissions()
    }

    /**
     * A new chat is created with the message. In an existing chat the picked photos are sent as
     * extra photos, and the message, if any, as a comment.
     */
    @Click(R.id.sendButton)
    protected fun sendButtonClick() {
        // Example: in an existing chat with two gallery photos and the text "hi", the photos go as
        // extra photos and then "hi" goes as a comment.
        val message = inputMessageEditText.text.toString()
        if (isNewChat) {
            // The flag is true only here, where the chat does not exist yet; the existing-chat
            // path below passes false.
            chatPresenter.sendMessage(message, true)
        } else {
            // The list of several photos comes before the single imageFile, so only one kind of
            // photo is sent per click.
            if (chatPresenter.images.isNotEmpty()) {
                chatPresenter.sendMultiplePhotos()
            } else if (chatPresenter.imageFile != null) {
                chatPresenter.sendSinglePhoto()
            }
            chatPresenter.sendMessage(message, false)
        }
        hideKeyboard(inputMessageEditText)
    }

    /**
     * Clears the typed message and the picked photos.
     */
    @Click(R.id.clearButton)
    protected fun clearButtonClick() {
        inputMessageEditText.text.clear()
        chatPresenter.images.clear()
        chatPresenter.imageFile = null
        // Releasing the media files also makes onPhotoTaken ignore a shot that is replayed
        // afterwards.
        mediaPresenter.releaseImages()
        hideGallery()
    }

    @Click(R.id.addToPlantsButton)
    protected fun addToPlantsButtonClick() {
        val identifiedPlant = chatPresenter.currentSnapp?.expertIdentifiedPlant
        // No commentId is given, so no comment row is marked, and nothing happens at all when the
        // snapp has no identified plant.
        addIdentifiedPlant(UserPlant.MY_PLANT, ADDITION_MY_PLANTS, identifiedPlant, null, identifiedPlant?.title)
    }

    @Click(R.id.addToWishListButton)
    protected fun addToWishListButtonClick() {
        val identifiedPlant = chatPresenter.currentSnapp?.expertIdentifiedPlant
        // Same as the my-plants button, but the plant is saved to the wish list.
        addIdentifiedPlant(UserPlant.WISHLIST, ADDITION_WISH_LIST, identifiedPlant, null, identifiedPlant?.title)
    }

    @AfterTextChange(R.id.inputMessageEditText)
    protected fun inputMessageEditTextAfterTextChange() {
        // Typing clears the error of the last validation; the next send validates again.
        onValidateMessage(true, null)
    }

    //</editor-fold>

    /**
     * Running out of credits is answered with the no-credits dialog, which leads to premium and
     * closes this chat; any other error is shown as usual.
     */
    override fun handleError(error: Throwable) {
        if (error is NoCreditsException) {
            // Skipped during a replay, so the dialog does not open again after recreation.
            if (!chatPresenter.isInRestoreState(this)) {
                router.navigateTo(NoCreditsScreen(ChatScreen(), error.message))
            }
        } else {
            super.handleError(error)
        }
    }

    //<editor-fold desc="IChatViewNavigator">

    override fun onCameraClick() {
        // The shot comes back through onPhotoTaken; a single gallery pick below takes the same
        // path.
        mediaPresenter.takePhoto(IMediaView.MEDIA_MODE.MODE_CAMERA)
    }

    override fun onGallerySingleClick() {
        mediaPresenter.takePhoto(IMediaView.MEDIA_MODE.MODE_GALLERY)
    }

    override fun onGalleryMultipleClick() {
        chatPresenter.getGalleryPhotos(this)
    }

    //</editor-fold>

    //<editor-fold desc="IMediaView">

    /**
     * A camera shot or a single gallery pick replaces whatever was picked before.
     */
    override fun onPhotoTaken(imageFile: File) {
        // A photo released after sending is not taken up again when the command is replayed.
        if (mediaPresenter.fullImageFile == null) return
        // Example: two gallery photos are picked and then a camera shot arrives. images is
        // emptied, imageFile becomes the shot, and since the strip is not empty it is redrawn with
        // only the shot.
        chatPresenter.images.clear()
        chatPresenter.imageFile = imageFile
        if (selectedImagesAdapter.images.isEmpty()) onPhotoItemAdded(imageFile) else onPhotoItemChanged(imageFile)
    }

    override fun showScreenForResult(cropIntent: Intent, requestCode: Int) {
        // The media presenter supplies both the intent and the request code, for example for
        // cropping.
        startActivityForResult(cropIntent, requestCode)
    }

    //</editor-fold>

    //<editor-fold desc="IChatView">

    override fun onChatInfoLoaded(snapp: Snapp?) {
        // A null snapp resets the title to the default and clears the pager's plant id.
        val identifiedPlant = snapp?.expertIdentifiedPlant
        toolbarHeaderTextView.text = identifiedPlant?.title ?: getString(R.string.expert_chat)
        extraPhotosAdapter?.plantId = identifiedPlant?.objectId
    }

    override fun onExtraPhotosTaken(images: MutableList<SnappExtraPhoto>) {
        // A new adapter, because a pager does not redraw pages it has already made.
        extraPhotosAdapter = AppBarExtraPhotoPagerAdapter(images, photoClickListener,
                chatPresenter.currentSnapp?.expertIdentifiedPlant?.objectId)
        // Pages tapped later open the identified plant, whose id is passed to the new adapter.
        extraPhotosViewPager.adapter = extraPhotosAdapter
    }

    override fun onCommentsTaken(comments: MutableList<SnappComment>) {
        // Pages are merged in rather than replaced, so they add up until onResetPagination clears
        // them.
        messagesAdapter.mergeNewItemList(comments)
        // Comments of a later page come with their add buttons shown.
        if (isPlantInMyList == true) messagesAdapter.confirmButtons()
        // Example: when the first page arrives on a new screen, the comments are marked read once
        // and the viewed count is posted; later pages and replays skip this.
        if (!isCommentsMarkedRead && !chatPresenter.isInRestoreState(this)) {
            isCommentsMarkedRead = true
            chatPresenter.updateVisibleComments()
            chatSnappId?.let { RxBus.sendEvent(ChatViewedCountUpdated(it)) }
        }
    }

    override fun onCommentSent(snapComment: SnappComment) {
        messagesAdapter.addNewComment(snapComment)
        // Scrolls to the last row, index size - 1, so the newest comment is in view.
        messagesRecyclerView.scrollToPosition(messagesAdapter.itemList.size - 1)
        // The input is cleared only for a live send; a replay leaves whatever the user is typing
        // now.
        if (!chatPresenter.isInRestoreState(this)) {
            inputMessageEditText.text.clear()
            RxBus.sendEvent(ChatUpdated(chatSnappId))
        }
    }

    override fun onCommentRemoved(commentId: String) {
        messagesAdapter.removeItem(commentId)
    }

    /**
     * The comment's plant is in the user's lists, so its add buttons go.
     */
    override fun onConfirmed(commentId: String) {
        // Only the id is known, so the whole list is redrawn. An id with no matching row, for
        // example one already removed, changes nothing.
        messagesAdapter.itemList.firstOrNull { it.objectId == commentId }?.let {
            it.isInMyList = true
            messagesAdapter.notifyDataSetChanged()
        }
    }

    override fun onChatCreated(message: String?, snapp: Snapp) {
        // The title and pager come from onChatInfoLoaded, and the strip is hidden even during a
        // replay.
        onChatInfoLoaded(snapp)
        hideGallery()
        // The confirmation and the events belong to the creation itself, not to a replay.
        if (chatPresenter.isInRestoreState(this)) return
        inputMessageEditText.text.clear()
        mediaPresenter.releaseImages()
        // Other screens learn about the new chat through this bus event.
        RxBus.sendEvent(ChatCreated(snapp))
        router.navigateTo(ImageSentScreen(snapp.snappImage?.url, isFromMessages))
    }

    override fun onPlantIdentified(userPlant: UserPlant?) {
        // Null means the plant is not in the user's lists, so the add buttons are offered.
        if (userPlant == null) {
            showButtons()
        } else {
            isPlantInMyList = true
            identifiedPlantButtonsViewGroup.visibility = View.GONE
            messagesAdapter.confirmButtons()
        }
    }

    /**
     * The plant has been saved to the user's lists: the add buttons go, and the addition that was
     * asked for here is confirmed.
     */
    override fun confirmButtons() {
        isPlantInMyList = true
        identifiedPlantButtonsViewGroup.visibility = View.GONE
        messagesAdapter.confirmButtons()
        // Only an addition started on this screen has a dialog; a confirmation without one stops
        // after hiding the buttons.
        val addition = pendingAddition ?: return
        // Cleared before navigating, so a second confirmation cannot open the dialog twice.
        pendingAddition = null
        addition.commentId?.let { onConfirmed(it) }
        if (!chatPresenter.isInRestoreState(this)) {
            router.navigateTo(AddPlantChatScreen(addition.additionFlow, addition.snappImage, addition.name, isFromMessages))
        }
    }

    override fun onResetPagination() {
        // Empties both the rows and the helper's state, so the next load starts over.
        messagesAdapter.clearItems()
        commentsPaginationHelper?.reset()
    }

    /**
     * Asks for the camera and storage, then offers the photo sources; several gallery photos at
     * once only for premium users in an existing chat.
     */
    override fun requestPermissions() {
        // RxPermissions emits true only when all three are granted; any denial gives false and
        // shows the alert.
        rxPermission
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { granted ->
                    if (granted) {
                        router.navigateTo(MediaSelectorScreen(chatPresenter.isPremium && !isNewChat))
                    } else {
                        chatPresenter.showAlertDialog(getString(R.string.permission_denied))
                    }
                }
    }

    override fun photoAdded(imageFile: SnappExtraPhoto) {
        // A single new photo is added to the pager; releasing the media files afterwards makes
        // later replays of onPhotoTaken do nothing.
        extraPhotosAdapter?.addPhoto(imageFile)
        hideGallery()
        if (!chatPresenter.isInRestoreState(this)) {
            mediaPresenter.releaseImages()
            RxBus.sendEvent(ChatUpdated(chatSnappId))
        }
    }

    override fun photosAdded(imageFiles: MutableList<SnappExtraPhoto>) {
        extraPhotosAdapter?.addPhotos(imageFiles)
        hideGallery()
        if (!chatPresenter.isInRestoreState(this)) {
            // The gallery pick also left its last photo as the single one; it is sent already.
            chatPresenter.imageFile = null
            RxBus.sendEvent(ChatUpdated(chatSnappId))
        }
    }

    override fun hideGallery() {
        // Clears only the strip, not the presenter's lists; clearButtonClick clears both.
        selectedImagesAdapter.clear()
        changeBottomSheetBehaviorState(false)
    }

    override fun onPhotoItemAdded(image: File) {
        selectedImagesAdapter.addImage(image)
        changeBottomSheetBehaviorState(true)
    }

    override fun onPhotoItemChanged(image: File) {
        // Replacing means clearing and then adding, so the strip ends up with exactly one photo.
        selectedImagesAdapter.clear()
        onPhotoItemAdded(image)
    }

    override fun onPhotoItemsAdded(images: List<File>) {
        selectedImagesAdapter.clear()
        selectedImagesAdapter.addImages(images)
        // An empty list hides the strip instead of showing it empty.
        changeBottomSheetBehaviorState(images.isNotEmpty())
    }

    /**
     * Shows or hides the photos picked for sending.
     */
    override fun changeBottomSheetBehaviorState(showBottomSheet: Boolean) {
        selectedImagesRecyclerView.visibility = if (showBottomSheet) View.VISIBLE else View.GONE
    }

    override fun showButtons() {
        // False rather than null: the status is known and the plant is absent, so later comment
        // pages are not confirmed.
        isPlantInMyList = false
        identifiedPlantButtonsViewGroup.visibility = View.VISIBLE
        messagesAdapter.showButtons()
    }

    override fun onValidateMessage(isValid: Boolean, errorMessage: String?) {
        // A valid result clears any error that is shown.
        inputMessageEditText.error = if (isValid) null else errorMessage
    }

    //</editor-fold>

    /**
     * Saves the identified plant with this status; confirmButtons then shows the dialog for it.
     */
    private fun addIdentifiedPlant(status: String, additionFlow: Int, identifiedPlant: Plant?,
                                   commentId: String?, name: String?) {
        // Without a plant there is no save request and no pending addition.
        if (identifiedPlant == null) return
        val snappImage = chatPresenter.currentSnapp?.snappImage?.url
        // Example: a wish-list tap on a comment with a null name and a plant titled "Fern" gives
        // PlantAddition(1, the snapp photo url, "Fern", that comment's id). A second tap before
        // the save finishes replaces it.
        pendingAddition = PlantAddition(additionFlow, snappImage, name ?: identifiedPlant.title, commentId)
        chatPresenter.sendTyMyList(identifiedPlant, status)
    }

    /**
     * Asks before a message of the user is deleted; the answer goes to the presenter over the bus.
     * The row swiped away comes back on either answer, and goes when the deletion is done.
     */
    private fun confirmMessageRemoval(position: Int) {
        // getOrNull covers a stale position, such as -1 for a row that has already gone.
        val comment = messagesAdapter.itemList.getOrNull(position)
        val commentId = comment?.objectId
        if (commentId == null) {
            // There is nothing to delete, so the row is simply put back.
            messagesAdapter.notifyItemChanged(position)
            return
        }
        // Not cancelable, so one of the two buttons always runs and restores the row.
        showAlertDialog(Alert.newBuilder()
                .setTitle(getString(R.string.delete))
                .setMessage(getString(R.string.delete_message_question))
                .setSuccessText(getString(R.string.delete))
                .setCancelText(getString(R.string.cancel))
                .setCancelable(false)
                .setDoOnSuccess {
                    messagesAdapter.notifyItemChanged(position)
                    RxBus.sendEvent(RemoveMessageResponse(commentId))
                }
                .setDoOnCancel { messagesAdapter.notifyItemChanged(position) }
                .create())
    }

    private val messageClickListener = object : MessagesRecyclerViewAdapter.MessageClickListener {

        override fun myPlantsClick(plant: Plant?, commentId: String?, photoUrl: String?, name: String?) {
            // photoUrl is not used; the dialog always shows the snapp's own photo.
            addIdentifiedPlant(UserPlant.MY_PLANT, ADDITION_MY_PLANTS, plant, commentId, name)
        }

        override fun messageClick(plantId: String?) {
            // A message without a plant id does nothing when clicked.
            plantId?.let { router.navigateTo(PlantDetailScreen(it)) }
        }

        override fun wishListClick(plant: Plant?, commentId: String?, photoUrl: String?, name: String?) {
            addIdentifiedPlant(UserPlant.WISHLIST, ADDITION_WISH_LIST, plant, commentId, name)
        }
    }

    private val selectedImagesClickListener = object : SelectedImagesRecyclerViewAdapter.ImageClickListener {

        override fun onDeleteClick(image: File) {
            chatPresenter.images.remove(image)
            // Example: with images [a, b, c] and imageFile c, deleting c leaves [a, b] with
            // imageFile b; deleting the last photo leaves imageFile null.
            if (chatPresenter.imageFile == image) chatPresenter.imageFile = chatPresenter.images.lastOrNull()
            selectedImagesAdapter.removeImage(image)
        }

        override fun onItemsDeleted() {
            // Runs when the adapter reports that its items are gone; it frees the media files and
            // hides the strip.
            mediaPresenter.releaseImages()
            changeBottomSheetBehaviorState(false)
        }
    }

    private val photoClickListener = object : AppBarExtraPhotoPagerAdapter.PhotoClickListener {

        override fun click(plantId: String) {
            // The identified plant is passed along with its id to the detail screen.
            router.navigateTo(PlantDetailScreen(plantId, chatPresenter.currentSnapp?.expertIdentifiedPlant))
        }
    }

    /**
     * Swiping a message of the user to the left deletes it, once confirmed; only the row's
     * foreground moves. Expert messages and messages that can't be deleted do not swipe.
     */
    private val messageTouchCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

        private fun isRemovable(viewHolder: RecyclerView.ViewHolder): Boolean {
            if (viewHolder !is UserMessageViewHolder) return false
            val comment = messagesAdapter.itemList.getOrNull(viewHolder.adapterPosition)
            // A null canBedeleted counts as deletable; only an explicit false or an empty objectId
            // blocks the swipe.
            return comment != null && comment.canBedeleted != false && !TextUtils.isEmpty(comment.objectId)
        }

        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Returning 0 turns swiping off for this row; otherwise the LEFT direction given to
            // the constructor applies.
            return if (isRemovable(viewHolder)) super.getSwipeDirs(recyclerView, viewHolder) else 0
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                            target: RecyclerView.ViewHolder): Boolean {
            // Dragging is off (0 in the constructor), and moves are refused as well.
            return false
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (viewHolder is UserMessageViewHolder) {
                // Each drawing hook hands only the foreground to the default UI util; other
                // holders never swipe, so they get no drawing here.
                ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(viewHolder.getForegroundViewGroup())
            }
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                 dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            if (viewHolder is UserMessageViewHolder) {
                ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.getForegroundViewGroup(),
                        dX, dY, actionState, isCurrentlyActive)
            }
        }

        override fun onChildDrawOver(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                     dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            if (viewHolder is UserMessageViewHolder) {
                ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, viewHolder.getForegroundViewGroup(),
                        dX, dY, actionState, isCurrentlyActive)
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (viewHolder is UserMessageViewHolder) {
                // Puts the foreground back when the swipe ends or is cancelled.
                ItemTouchHelper.Callback.getDefaultUIUtil().clearView(viewHolder.getForegroundViewGroup())
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The row stays swiped out until one of the dialog's answers redraws it.
            confirmMessageRemoval(viewHolder.adapterPosition)
        }
    }

    /**
     * A plant addition asked for in this chat: which list (0 my plants, 1 wish list, as the
     * confirmation dialog reads it), the photo and name it shows, and the comment it came from.
     */
    private class PlantAddition(val additionFlow: Int, val snappImage: String?, val name: String?,
                                val commentId: String?)

    companion object {
        const val SCREEN_NAME = "ChatActivityScreen"

        private const val ADDITION_MY_PLANTS = 0
        private const val ADDITION_WISH_LIST = 1
    }
}
