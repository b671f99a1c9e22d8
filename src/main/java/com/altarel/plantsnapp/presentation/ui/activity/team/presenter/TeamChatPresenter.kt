package com.altarel.plantsnapp.presentation.ui.activity.team.presenter

import android.content.Context
import android.text.TextUtils
import com.arellomobile.mvp.InjectViewState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor
import com.altarel.plantsnapp.domain.interactors.impl.IChatInteractor
import com.altarel.plantsnapp.presentation.presenter.RxBasePresenter
import com.altarel.plantsnapp.presentation.ui.activity.team.ITeamChatView
import com.altarel.plantsnapp.presentation.util.pagination.IPaginablePresenter
import com.altarel.plantsnapp.presentation.util.pagination.PaginationInfo
import com.parse.ParseFile
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import kotlin.io.readBytes

@InjectViewState
class TeamChatPresenter @Inject constructor(
        private val chatInteractor: IChatInteractor,
        private val profileInteractor: IProfileInteractor,
        @Named("UNREAD_COMMENTS_COUNT")  val unreadCommentsCount: Int?,
        @Named("COMMENT_ID")  val commentId: String?,
        @Named("COMMENT_TEXT")  val body: String?,
        @Named("COMMENT_URL")  val url: String?,
        @Named("COMMENT_IMAGE_URL")  val image: String?,
        val applicationContext: Context
): RxBasePresenter<ITeamChatView>(), IPaginablePresenter{

    var commentsPaginationInfo: PaginationInfo

    init {
        // Pagination calls back into getComments for each page and routes its failures to
        // handleError.
        commentsPaginationInfo = PaginationInfo(::getComments, ::handleError)
        // A null count also passes this check, so the state update runs unless the count is
        // exactly zero.
        if (unreadCommentsCount != 0) {
            updateCommentState()
        }
    }

    fun checkNewComment() {
        // Set inside the Glide callback before the Single succeeds, so flatMap reads it only after
        // the download finished.
        var imageFile: File? = null

        // Emits whether the comment image was downloaded to a local file
        Single.create<Boolean> { emitter ->
            if (!TextUtils.isEmpty(image)) {
                Glide.with(applicationContext)
                        .downloadOnly().load(image).into(object : SimpleTarget<File>() {
                            // Only success is handled here; if the download fails the emitter
                            // never fires and no comment check is made.
                            override fun onResourceReady(resource: File, transition: Transition<in File>) {
                                imageFile = resource
                                emitter.onSuccess(true)
                            }
                        })
            } else {
                // With no image URL the comment is checked without an attachment.
                emitter.onSuccess(false)
            }
        }.flatMap { isImage ->
            chatInteractor.checkComment(commentId, body, url,
                    if (isImage) ParseFile("${imageFile?.name}.png", imageFile?.readBytes()) else null)
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewState::onNewCommentLoaded, this::handleError)
                .let { addDisposable(it) }

    }

    fun resetPagination() {
        viewState.onResetPagination()
    }

    private fun updateCommentState() {
        start(profileInteractor.updateGeneralCommentState())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, this::handleError)
                .let { addDisposable(it) }
    }

    private fun getComments(page: Int?) {
        start(chatInteractor.getGeneralComments(page))
                .compose(applyPaginationProgress(commentsPaginationInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewState::onGeneralCommentsLoaded, this::handleError)
                .let { addDisposable(it) }
    }

}
