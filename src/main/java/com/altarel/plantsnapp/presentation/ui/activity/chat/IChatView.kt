/*
 * Declares the callbacks a chat screen receives from its presenter: chat and identified-plant
 * data, comment and extra-photo lists, single comment changes, photo and gallery updates,
 * bottom-sheet and button control, permission requests and message validation results.
 */
package com.altarel.plantsnapp.presentation.ui.activity.chat

import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.presenter.IView
import com.altarel.plantsnapp.presentation.presenter.strategy.PaginationStrategy
import java.io.File

/**
 * This class-level annotation gives every method here PaginationStrategy unless a method carries
 * its own annotation, and the state class builds each of these commands with PaginationStrategy to
 * match.
 */
@StateStrategyType(value = PaginationStrategy::class)
interface IChatView : IView {

    fun onChatInfoLoaded(snapp: Snapp?)

    fun onExtraPhotosTaken(images: MutableList<SnappExtraPhoto>)

    fun onCommentsTaken(comments: MutableList<SnappComment>)

    fun onCommentSent(snapComment: SnappComment)

    fun onCommentRemoved(commentId: String)

    fun onConfirmed(commentId: String)

    fun onChatCreated(message: String?, snapp: Snapp)

    fun onPlantIdentified(userPlant: UserPlant?)

    fun confirmButtons()

    /**
     * Only this method adds a tag, so its command is recorded under PAGINATION_RESET instead of
     * its own method name.
     */
    @StateStrategyType(tag = "PAGINATION_RESET", value = PaginationStrategy::class)
    fun onResetPagination()

    fun requestPermissions()

    fun photoAdded(imageFile: SnappExtraPhoto)

    fun photosAdded(imageFiles: MutableList<SnappExtraPhoto>)

    fun hideGallery()

    fun onPhotoItemAdded(image: File)

    fun onPhotoItemChanged(image: File)

    fun onPhotoItemsAdded(images: List<File>)

    fun changeBottomSheetBehaviorState(showBottomSheet: Boolean)

    fun showButtons()

    fun onValidateMessage(isValid: Boolean, errorMessage: String?)
}
