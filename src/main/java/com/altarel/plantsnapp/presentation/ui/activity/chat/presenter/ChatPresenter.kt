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
 * Presenter for a snapp chat; a null snappId means the chat does not exist yet and the first send
 * creates it.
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
    var imageFile: File? = null
    var isPremium : Boolean = false
    var snappType: String? = null
    private val messageValidator = MinLengthValidator(validationMessages.messageEmpty(), 1)
    var commentsPaginationInfo = PaginationInfo(this::getComments, this::handleError)
    var canComment = false
    var canCreateNewChat : Boolean = false
    var images: MutableList<File> = arrayListOf()
    var currentSnapp: Snapp? = null

    init{
        if(isWithComment != null)
            canComment = isWithComment
        // Only a screen opened without a snapp id may create a chat; once creation succeeds
        // snappId is set, but this flag stays as it was.
        canCreateNewChat = snappId == null
        subScribeToRxBus()
        if(snapp != null){
            currentSnapp = snapp
            viewState.onChatInfoLoaded(snapp)
            getPlantStatus()
        }
        updateChatInfo()
    }

    fun createSnapp(image: File?, message: String? = null, snappType: String?){
        // A file already picked from the gallery takes priority over the one passed in, so a call
        // from sendDefaultPhotoForSnapp does not replace the user's photo.
        imageFile = if(imageFile == null) image else imageFile
        // Without a file or without permission to create, this falls back to the bundled default
        // photo, which calls back into this method with a file.
        if (canCreateNewChat && imageFile != null){
            if(canComment){
                // An empty or null message fails validation and nothing is created; the view is
                // told through onValidateMessage.
                if (validateMessage(message ?: "")){
                    chatInteractor.createNewSnappChat(imageFile, message, snappType, plant)
                            .start()
                            .compose(applyProgress<Snapp>())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer{
                                // Cleared so that the next create or single photo upload does not
                                // reuse this file.
                                imageFile = null
                                currentSnapp = it
                                snappId = currentSnapp?.objectId
                                viewState.changeBottomSheetBehaviorState(false)
                                viewState.onChatCreated(message ,it)
                            }, this::handleError).track()
                }
            }else{
                chatInteractor.createEmptySnappChat(imageFile,snappType)
                        .start()
                        .compose(applyProgress<Snapp>())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer{
                            imageFile = null
                            currentSnapp = it
                            snappId = currentSnapp?.objectId
                            viewState.changeBottomSheetBehaviorState(false)
                            viewState.onChatCreated(message ,it)
                        }, this::handleError).track()
            }
        }else{
            sendDefaultPhotoForSnapp(message)
        }
    }

    fun updateVisibleComments() {
        if(snappId != null)
            profileInteractor.checkNewSnappComments(snappId)
                    .flatMapCompletable {
                    // The visible comments are updated only when the profile check reports new
                    // comments; otherwise the chain finishes empty.
                    if(it)
                    chatInteractor.updateVisibleComments(snappId)
                    else
                        Completable.complete()}
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action{
                }, this::handleError).track()

    }

    fun sendMessage(message: String?, isNewChat: Boolean){
        if(isNewChat){
            if(validateMessage(message ?: "")){
                if(imageFile != null){
                    // isNewChat is always true in this branch, so this enables the comment path in
                    // createSnapp.
                    canComment = isNewChat
                    createSnapp(imageFile, message, snappType ?: "Plant")
                }else{
                    sendDefaultPhotoForSnapp(message)
                }
            }
        }else if(!TextUtils.isEmpty(message)){
            chatInteractor.sendSnappComment(snappId, message)
                    .start()
                    .compose(applyMaybeProgress<SnappComment>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer{viewState.onCommentSent(it)}, this::handleError).track()
        }
    }

    fun sendTyMyList(plant: Plant?, saveStatus: String){
        plantInteractor.savePlant(saveStatus, plant, null, null, null, snapp)
                .start()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyProgress<UserPlant>())
                .subscribe(Consumer{
                    RxBus.sendEvent(UserPlantAdded(it))
                    viewState.confirmButtons()
                }, this::handleError).track()

    }

    fun sendMultiplePhotos(){
        if(images.isNotEmpty()){
            chatInteractor.sendSnappExtraPhotos(snappId, images)
                    .start()
                    .compose(applyProgress<List<SnappExtraPhoto>>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer{
                        images.clear()
                        viewState.photosAdded(it)
                    }, this::handleError).track()
        }
    }

    fun removeMessage(commentId: String){
        chatInteractor.deleteSnappComment(commentId, snappId)
                .start()
                .compose(applyCompletableProgress())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action{viewState.onCommentRemoved(commentId)}, this::handleError).track()
    }

    fun sendSinglePhoto(){
        imageFile?.let { file ->
            chatInteractor.sendSnapExtraPhoto(snappId, file)
                    .start()
                    .compose(applyProgress<SnappExtraPhoto>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        imageFile = null
                        viewState.photoAdded(it)
                    }, this::handleError).track()
            }
    }

    fun resetPagination(){
        if(currentSnapp != null){
            getPlantStatus()
        }
        viewState.onResetPagination()
    }

    private fun sendDefaultPhotoForSnapp(message: String?){
        // The drawable is decoded to a bitmap and written to a file, because creating a chat
        // always needs an image file.
        GlideApp.with(context)
                .asBitmap()
                .load(R.drawable.ic_default_snapp_photo)
                .into(object: SimpleTarget<Bitmap>(){
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        val file = fileCreator.createFileFromBitmap(bitmap, "default_photo")
                        // Here imageFile is still null when this runs from the fallback, so this
                        // file is used and the canCreateNewChat check repeats.
                        createSnapp(file, message, snappType ?: "Plant")
                    }

                })
    }

    private fun getPlantStatus(){
        // The forced unwraps below rely on this check; an identified plant with a null objectId
        // throws.
        if(currentSnapp?.expertIdentifiedPlant != null){
            plantInteractor
                    .getUserPlantByPlantId(currentSnapp!!.expertIdentifiedPlant!!.objectId!!)
                    .start()
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { viewState.onPlantIdentified(it) }, this::handleError, { viewState.showButtons() }).track()
        }
    }

    private fun getComments(page: Int?){
        if(snappId != null)
            chatInteractor.getSnappComments(snappId, page)
                    .start()
                    .compose(applyPaginationProgress<List<SnappComment>>(commentsPaginationInfo))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(viewState::onCommentsTaken, this::handleError).track()
    }

    private fun updateChatInfo(){
        if(snappId != null)
            chatInteractor.getSnappInfo(snappId)
                    .start()
                    .flatMap({
                        currentSnapp = it
                        viewState.onChatInfoLoaded(it)
                        chatInteractor.getSnappExtraPhotos(it)
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer{
                        viewState.onExtraPhotosTaken(it)}, this::handleError).track()
    }

    fun getGalleryPhotos(context: Activity){
            RxGallery.gallery(context, true, RxGallery.MimeType.IMAGE)
                    .subscribe({imageUris ->
                        imageFile = convertUrisToFiles(imageUris, context).last()
                        images.mergeNewItemList(convertUrisToFiles(imageUris, context))
                        viewState.onPhotoItemsAdded(images)
                    },{ex ->
                        handleError(ex)
                    })
    }

    private fun convertUrisToFiles(uris: List<Uri>, activity: Activity): MutableList<File>{
        val bitmapPhotos: MutableList<File> = arrayListOf()
        // map is used only for its side effect; its result list is discarded.
        uris.map({
            // decodeStream returns null for data it cannot decode, and a null bitmap here fails
            // the non-null persistImage parameter.
            val bitmap = BitmapFactory.decodeStream(activity.contentResolver.openInputStream(it))
            bitmapPhotos.add(persistImage(bitmap, activity))
        })
        return bitmapPhotos
    }

    private fun persistImage(bitmap: Bitmap, context: Activity): File {
        val filesDir = context.filesDir
        // The name is the current time in milliseconds, so two images saved in the same
        // millisecond share a file and the second overwrites the first.
        val imageFile = File(filesDir, Date().time.toString() + ".jpg")

        try {
            val os = FileOutputStream(imageFile)
            // A quality of 100 gives the largest JPEG; PNG sources lose any transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            os.flush()
            os.close()
        } catch (e: Exception) {
            // write failures are ignored; the file is returned anyway
        }

        return imageFile
    }

    private fun validateMessage(message: String): Boolean{
        // The error callback runs only on failure; a valid message just returns true.
        return messageValidator.validate(message, {
            viewState.onValidateMessage(false, it?.message)}
        )
    }

    private fun subScribeToRxBus(){
        // This lives as long as the tracked subscriptions do, so bus events are handled only while
        // the presenter is alive.
        RxBus.events
                .subscribe(Consumer{
                    if(it is RemoveMessageResponse)
                        removeMessage(it.commentid)
                    else if (it is AddedToMyPlants)
                        viewState.confirmButtons()
                }).track()

    }
}
