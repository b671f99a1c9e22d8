/*
 * Drives a chat screen built around one snapp. It creates the chat when none exists, loads the
 * chat's info, extra photos and paged comments, sends and deletes comments, uploads extra photos
 * and saves the identified plant to the user's list. Most calls wrap an interactor stream with
 * start and a progress transformer, deliver the result to the view state on the main thread, and
 * keep the disposable through addDisposable. snappId, currentSnapp, imageFile and images are
 * shared state: creating a chat fills snappId and currentSnapp, and later comment, photo and
 * delete calls use that id. The init block sets the mode from the injected arguments before any
 * loading starts.
 */
package com.altarel.plantsnapp.presentation.ui.activity.chat.presenter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import com.arellomobile.mvp.InjectViewState
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.io.IFileCreator
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor
import com.altarel.plantsnapp.domain.interactors.impl.IChatInteractor
import com.altarel.plantsnapp.presentation.inject.glide.GlideApp
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.activity.chat.IChatView
import com.altarel.plantsnapp.presentation.util.bus.AddedToMyPlants
import com.altarel.plantsnapp.presentation.util.bus.RemoveMessageResponse
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.UserPlantAdded
import com.altarel.plantsnapp.presentation.util.ext.mergeNewItemList
import com.altarel.plantsnapp.presentation.util.pagination.IPaginablePresenter
import com.altarel.plantsnapp.presentation.util.pagination.PaginationInfo
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages
import com.altarel.plantsnapp.presentation.util.validation.impl.MinLengthValidator
import com.marchinram.rxgallery.RxGallery
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import javax.inject.Inject
import javax.inject.Named

/**
 * A null snappId means no chat exists yet, and the screen starts in create mode; snapp, if given,
 * is shown before the fresh copy loads.
 */
@InjectViewState
class ChatPresenter @Inject constructor(private val chatInteractor: IChatInteractor,
                                        private val plantInteractor: IPlantsInteractor,
                                        private val profileInteractor : IProfileInteractor,
                                        private val context: Context,
                                        private val fileCreator: IFileCreator,
                                        validationMessages: ValidationMessages,
                                        @Named("snappId")
                                        private var snappId: String?,
                                        @Named("snapp")
                                        private val snapp: Snapp?,
                                        @Named("isWithComment")
                                        isWithComment: Boolean?,
                                        @Named("plant")
                                        private var plant: Plant?): RxBasePresenter<IChatView>(), IPaginablePresenter {
    /**
     * Pending single photo. It is set by createSnapp or to the last gallery pick, and cleared
     * after a chat is created or a single photo is uploaded.
     */
    var imageFile: File? = null
    /**
     * Stays false until the profile request succeeds, and also after it fails.
     */
    var isPremium : Boolean = false
    /**
     * When null, the new-chat paths send the type "Plant".
     */
    var snappType: String? = null
    /**
     * Minimum length 1, so an empty message fails and the view gets the message from messageEmpty.
     */
    private val messageValidator = MinLengthValidator(validationMessages.messageEmpty(), 1)
    /**
     * PaginationInfo calls getComments with the page to load and routes failures to handleError.
     */
    var commentsPaginationInfo = PaginationInfo(this::getComments, this::handleError)
    var canComment = false
    /**
     * Assigned only in init, from whether a snappId was injected.
     */
    var canCreateNewChat : Boolean = false
    /**
     * Photos picked from the gallery, sent together by sendMultiplePhotos and cleared once the
     * upload succeeds.
     */
    var images: MutableList<File> = arrayListOf()
    var currentSnapp: Snapp? = null

    /**
     * The bus subscription and the premium check start before any chat loading, so bus events and
     * the premium flag are handled from the beginning.
     */
    init{
        if(isWithComment != null)
            canComment = isWithComment
        canCreateNewChat = snappId == null
        subScribeToRxBus()
        checkPremium()
        if(snapp != null){
            currentSnapp = snapp
            // Shows the injected snapp at once; updateChatInfo below replaces it when a snappId is
            // present.
            viewState.onChatInfoLoaded(snapp)
            getPlantStatus()
        }
        updateChatInfo()
    }

    fun createSnapp(image: File?, message: String? = null, snappType: String?){
        // A photo that is already pending wins over the argument. For example, after a gallery
        // pick, the file passed in is ignored.
        imageFile = if(imageFile == null) image else imageFile
        // Without a file, a chat that may be created falls back to the bundled default photo,
        // which calls back into this method with a file; an existing chat creates nothing.
        if (canCreateNewChat && imageFile != null){
            if(canComment){
                // A null message is checked as an empty string, so it fails validation and no chat
                // is created.
                if (validateMessage(message ?: "")){
                    start(chatInteractor.createNewSnappChat(imageFile, message, snappType, plant))
                            .compose(applyProgress<Snapp>())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer{
                                // Clearing the photo stops the next createSnapp or sendSinglePhoto
                                // from sending it again.
                                imageFile = null
                                currentSnapp = it
                                // From here on, comments, photos and deletes target the new chat.
                                snappId = currentSnapp?.objectId
                                viewState.changeBottomSheetBehaviorState(false)
                                viewState.onChatCreated(message ,it)
                            }, this::handleError).also { addDisposable(it) }
                }
            }else{
                // Without a comment, an empty chat is created from the photo and type alone.
                start(chatInteractor.createEmptySnappChat(imageFile,snappType))
                        .compose(applyProgress<Snapp>())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer{
                            imageFile = null
                            currentSnapp = it
                            snappId = currentSnapp?.objectId
                            viewState.changeBottomSheetBehaviorState(false)
                            viewState.onChatCreated(message ,it)
                        }, this::handleError).also { addDisposable(it) }
            }
        }else if(canCreateNewChat){
            sendDefaultPhotoForSnapp(message)
        }
    }

    /**
     * Marks comments as seen only when the profile side reports new ones. A null snappId does
     * nothing.
     */
    fun updateVisibleComments() {
        if(snappId != null)
            profileInteractor.checkNewSnappComments(snappId)
                    .flatMapCompletable {
                    if(it)
                    chatInteractor.updateVisibleComments(snappId)
                    else
                        Completable.complete()}
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action{
                }, this::handleError).also { addDisposable(it) }

    }

    fun sendMessage(message: String?, isNewChat: Boolean){
        // For a new chat the message is validated first; a failure reports to the view through
        // validateMessage and nothing is sent.
        if(isNewChat){
            if(validateMessage(message ?: "")){
                // isNewChat is always true in this branch, so this enables the comment path in
                // createSnapp, with a picked photo or with the default one.
                canComment = isNewChat
                if(imageFile != null){
                    createSnapp(imageFile, message, snappType ?: "Plant")
                }else{
                    sendDefaultPhotoForSnapp(message)
                }
            }
        }else if(!TextUtils.isEmpty(message)){
            start(chatInteractor.sendSnappComment(snappId, message))
                    .compose(applyMaybeProgress<SnappComment>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer{viewState.onCommentSent(it)}, this::handleError).also { addDisposable(it) }
        }
    }

    /**
     * Saves the plant with the given status and links it to currentSnapp. UserPlantAdded then goes
     * out on the bus so other screens can see the new plant.
     */
    fun sendTyMyList(plant: Plant?, saveStatus: String){
        start(plantInteractor.savePlant(saveStatus, plant, null, null, null, currentSnapp))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyProgress<UserPlant>())
                .subscribe(Consumer{
                    RxBus.sendEvent(UserPlantAdded(it))
                    viewState.confirmButtons()
                }, this::handleError).also { addDisposable(it) }

    }

    /**
     * Nothing is sent when no photos are pending.
     */
    fun sendMultiplePhotos(){
        if(images.isNotEmpty()){
            start(chatInteractor.sendSnappExtraPhotos(snappId, images))
                    .compose(applyProgress<List<SnappExtraPhoto>>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer{
                        images.clear()
                        viewState.photosAdded(it.toMutableList())
                    }, this::handleError).also { addDisposable(it) }
        }
    }

    /**
     * Also triggered by RemoveMessageResponse events from the bus. The view removes the comment
     * only after the delete completes.
     */
    fun removeMessage(commentId: String){
        start(chatInteractor.deleteSnappComment(commentId, snappId))
                .compose(applyCompletableProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action{viewState.onCommentRemoved(commentId)}, this::handleError).also { addDisposable(it) }
    }

    /**
     * Does nothing unless a photo is pending in imageFile.
     */
    fun sendSinglePhoto(){
        imageFile?.let { file ->
            start(chatInteractor.sendSnapExtraPhoto(snappId, file))
                    .compose(applyProgress<SnappExtraPhoto>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        imageFile = null
                        viewState.photoAdded(it)
                    }, this::handleError).also { addDisposable(it) }
            }
    }

    fun resetPagination(){
        // Refreshes the plant status only once a chat is known.
        if(currentSnapp != null){
            getPlantStatus()
        }
        viewState.onResetPagination()
    }

    /**
     * Loads the bundled drawable as a bitmap, writes it to a file named from "default_photo", then
     * re-enters createSnapp. There the pending-photo check decides which file is used.
     */
    private fun sendDefaultPhotoForSnapp(message: String?){
        GlideApp.with(context)
                .asBitmap()
                .load(R.drawable.ic_default_snapp_photo)
                .into(object: SimpleTarget<Bitmap>(){
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        val file = fileCreator.createFileFromBitmap(bitmap, "default_photo")
                        createSnapp(file, message, snappType ?: "Plant")
                    }

                })
    }

    /**
     * Runs only when an expert has identified a plant. A found user plant goes to
     * onPlantIdentified; completion without one calls showButtons so the user can save it.
     */
    private fun getPlantStatus(){
        if(currentSnapp?.expertIdentifiedPlant != null){
            start(plantInteractor
                    .getUserPlantByPlantId(currentSnapp!!.expertIdentifiedPlant!!.objectId!!))
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { viewState.onPlantIdentified(it) }, this::handleError, { viewState.showButtons() }).also { addDisposable(it) }
        }
    }

    // Only premium users may send several extra photos at once.
    private fun checkPremium(){
        // A failed profile request goes to handleError, and isPremium keeps its previous value.
        start(profileInteractor.getProfile())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer{ isPremium = it.isPremiumUser }, this::handleError).also { addDisposable(it) }
    }

    /**
     * Called by commentsPaginationInfo with the page to load. Nothing is requested while no chat
     * id exists.
     */
    private fun getComments(page: Int?){
        if(snappId != null)
            start(chatInteractor.getSnappComments(snappId, page))
                    .compose(applyPaginationProgress<List<SnappComment>>(commentsPaginationInfo))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ viewState.onCommentsTaken(it.toMutableList()) }, this::handleError).also { addDisposable(it) }
    }

    /**
     * Stores the fetched snapp and reports it to the view. It then chains the extra-photo request
     * for that same snapp, so the photos always belong to the chat info just shown.
     */
    private fun updateChatInfo(){
        if(snappId != null)
            start(chatInteractor.getSnappInfo(snappId))
                    .flatMap({
                        currentSnapp = it
                        viewState.onChatInfoLoaded(it)
                        chatInteractor.getSnappExtraPhotos(it)
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer{
                        viewState.onExtraPhotosTaken(it.toMutableList())}, this::handleError).also { addDisposable(it) }
    }

    /**
     * Allows picking several images at once. The last picked becomes the pending single photo, and
     * all picks are merged into images.
     */
    fun getGalleryPhotos(context: Activity){
            RxGallery.gallery(context, true, RxGallery.MimeType.IMAGE)
                    .subscribe({imageUris ->
                        val pickedFiles = convertUrisToFiles(imageUris, context)
                        imageFile = pickedFiles.last()
                        images.mergeNewItemList(pickedFiles)
                        viewState.onPhotoItemsAdded(images)
                    },{ex ->
                        handleError(ex)
                    })
    }

    /**
     * Decodes each URI into a bitmap and writes it to its own JPEG file. The result keeps the
     * order of the picked URIs.
     */
    private fun convertUrisToFiles(uris: List<Uri>, activity: Activity): MutableList<File>{
        val bitmapPhotos: MutableList<File> = arrayListOf()
        uris.map({
            val bitmap = BitmapFactory.decodeStream(activity.contentResolver.openInputStream(it))
            bitmapPhotos.add(persistImage(bitmap, activity))
        })
        return bitmapPhotos
    }

    /**
     * Saves the bitmap as a JPEG at quality 100 in the app's private files directory.
     */
    private fun persistImage(bitmap: Bitmap, context: Activity): File {
        val filesDir = context.filesDir
        // The name starts with the current time in milliseconds; createTempFile adds a unique
        // part, so images of one pick saved in the same millisecond keep their own files.
        val imageFile = File.createTempFile(Date().time.toString(), ".jpg", filesDir)

        try {
            val os = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            os.flush()
            os.close()
        } catch (e: Exception) {
            // write failures are ignored; the file is returned anyway
        }

        return imageFile
    }

    /**
     * Returns the validator's result. On failure the callback passes the error message to the
     * view.
     */
    private fun validateMessage(message: String): Boolean{
        return messageValidator.validate(message, {
            viewState.onValidateMessage(false, it?.message)}
        )
    }

    /**
     * Removal responses delete that comment, and AddedToMyPlants confirms the plant buttons; all
     * other bus events are ignored.
     */
    private fun subScribeToRxBus(){
        RxBus.events
                .subscribe(Consumer{
                    if(it is RemoveMessageResponse)
                        removeMessage(it.commentid)
                    else if (it is AddedToMyPlants)
                        viewState.confirmButtons()
                }).also { addDisposable(it) }

    }
}
