/*
 * Passes chat reads and writes to IParseManager and adds two things on the write path. Creating a
 * chat and sending a comment first load the current user and refuse with NoCreditsException unless
 * the user is premium or has credits. Successful writes then post an RxBus event (ChatCreated,
 * ChatUpdated, ActiveChatDeleted or ChatViewedCountUpdated) so other screens can refresh. A failed
 * or empty result posts nothing. Reads such as chats, comments, pending snapps and extra photos
 * are returned from the manager unchanged.
 */
package com.altarel.plantsnapp.domain.interactors.impl

import android.content.Context
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.api.exception.NoCreditsException
import com.altarel.plantsnapp.data.entity.GeneralComments
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import com.altarel.plantsnapp.data.manager.IParseManager
import com.altarel.plantsnapp.presentation.util.bus.ActiveChatDeleted
import com.altarel.plantsnapp.presentation.util.bus.ChatCreated
import com.altarel.plantsnapp.presentation.util.bus.ChatUpdated
import com.altarel.plantsnapp.presentation.util.bus.ChatViewedCountUpdated
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.parse.ParseFile
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import javax.inject.Inject

/**
 * applicationContext may be null, and then every NoCreditsException built here carries a null
 * message instead of the localized text.
 */
class ChatInteractor @Inject constructor(
        private val parseManager: IParseManager,
        private val applicationContext: Context?
) : IChatInteractor {

    override fun getSnappChats(page: Int?): Single<List<Snapp>> {
        return parseManager.getSnappChats(page)
    }

    override fun clearSnappNewCommentsCount(snappId: String?): Single<Boolean> {
        return parseManager.clearSnappNewCommentsCount(snappId)
    }

    override fun deleteSnappChat(snapp: Snapp): Single<Boolean> {
        // The event is sent for any value the delete emits, false included, and carries the
        // snapp's objectId so listeners can tell whether the deleted chat is the one on screen.
        return parseManager.deleteSnappChat(snapp).doOnSuccess { RxBus.sendEvent(ActiveChatDeleted(snapp.objectId)) }
    }

    override fun createNewSnappChat(snappImage: File?, message: String?, snappType: String?, identifiedPlant: Plant?): Single<Snapp> {
        return parseManager.getCurrentUser()
                .flatMap {
                    // Premium is checked first, so a premium user with no credits still creates
                    // the chat. A user with neither gets an error Single: the manager is never
                    // called and no ChatCreated is posted. No credit is deducted here.
                    when {
                        it.isPremiumUser -> {
                            parseManager.createNewSnappChat(snappImage, message ,snappType, identifiedPlant)
                        }
                        it.hasCredits -> {
                            parseManager.createNewSnappChat(snappImage, message ,snappType, identifiedPlant)
                        }
                        else -> {
                            Single.error<Snapp>(NoCreditsException(applicationContext?.resources?.getString(R.string.no_credits_chat)))
                        }
                    }
                }
                .doOnSuccess { RxBus.sendEvent(ChatCreated(it)) }
    }

    override fun createEmptySnappChat(imageFile: File?, snappType: String?): Single<Snapp> {
        return parseManager.getCurrentUser()
                .flatMap {
                    // This is the same premium-or-credits gate as createNewSnappChat, with the
                    // same no_credits_chat message, but it sends no text message and no identified
                    // plant.
                    when {
                        it.isPremiumUser -> {
                            parseManager.createEmptySnappChat(imageFile, snappType)
                        }
                        it.hasCredits -> {
                            parseManager.createEmptySnappChat(imageFile, snappType)
                        }
                        else -> {
                            Single.error<Snapp>(NoCreditsException(applicationContext?.resources?.getString(R.string.no_credits_chat)))
                        }
                    }
                }
                .doOnSuccess { RxBus.sendEvent(ChatCreated(it)) }
    }

    override fun getPendingSnapps(): Single<List<Snapp>> {
        return parseManager.getPendingSnapps()
    }

    override fun getSnappInfo(snappId: String?): Single<Snapp> {
        return parseManager.getSnappInfo(snappId)
    }

    override fun getSnappComments(snappId: String?, page: Int?): Single<List<SnappComment>> {
        return parseManager.getSnappComments(snappId, page)
    }

    override fun getSnappExtraPhotos(snapp: Snapp): Single<List<SnappExtraPhoto>> {
        return parseManager.getSnappExtraPhotos(snapp)
    }

    override fun sendSnappComment(snappId: String?, message: String?): Maybe<SnappComment> {
        return parseManager.getCurrentUser()
                .flatMapMaybe {
                    when {
                        it.isPremiumUser -> {
                            parseManager.sendSnappComment(snappId, message)
                        }
                        it.hasCredits -> {
                            parseManager.sendSnappComment(snappId, message)
                        }
                        else -> {
                            // This uses the no_credits_comment string, not the chat one, so the
                            // user sees a message specific to commenting.
                            Maybe.error<SnappComment>(NoCreditsException(applicationContext?.resources?.getString(R.string.no_credits_comment)))
                        }
                    }
                }
                .doAfterSuccess { RxBus.sendEvent(ChatUpdated(snappId)) }
    }

    /**
     * concatMap uploads the images one after another, in input order: each upload looks up its
     * saved photo and rewrites the snapp's list, which uploads running at once would race on. If
     * any upload fails, the whole Single fails, and uploads that already finished have still
     * posted ChatUpdated. An empty list gives an empty result with no upload.
     */
    override fun sendSnappExtraPhotos(snappId: String?, images: List<File>): Single<List<SnappExtraPhoto>> {
        return Observable.fromIterable(images)
                .concatMap { sendSnapExtraPhoto(snappId, it).toObservable() }
                .toList()
    }

    override fun sendSnapExtraPhoto(snappId: String?, image: File): Single<SnappExtraPhoto> {
        // Each successful upload posts its own ChatUpdated, so a batch of three photos sent
        // through sendSnappExtraPhotos posts three events.
        return parseManager.sendSnapExtraPhoto(snappId, image)
                .doOnSuccess { RxBus.sendEvent(ChatUpdated(snappId)) }
    }

    override fun deleteSnappComment(commentId: String?, snappId: String?): Completable {
        // The manager's delete only takes commentId, so snappId is passed in separately just to
        // address the ChatUpdated event.
        return parseManager.deleteSnappComment(commentId)
                .doOnComplete { RxBus.sendEvent(ChatUpdated(snappId)) }
    }

    override fun updateVisibleComments(snappId: String?): Completable {
        // This posts ChatViewedCountUpdated rather than ChatUpdated, so only listeners tracking
        // viewed counts react, not ones that reload the chat.
        return parseManager.updateVisibleComments(snappId)
                .doOnComplete { RxBus.sendEvent(ChatViewedCountUpdated(snappId)) }
    }

    override fun getGeneralComments(page: Int?): Single<List<GeneralComments>> {
        return parseManager.getGeneralComments(page)
    }

    override fun checkComment(commentId: String?, body: String?, url: String?, image: ParseFile?): Single<GeneralComments> {
        return parseManager.checkComment(commentId, body, url, image)
    }
}
