/*
 * Defines the asynchronous operations for snapp chats: loading, sending and deleting comments,
 * managing extra photos, and creating, inspecting and deleting snapps. It also covers a general
 * comment feed. Lookups mostly return Single, sending a snapp comment returns Maybe, and
 * visibility updates and comment deletes return Completable with no value.
 */
package com.altarel.plantsnapp.domain.interactors.impl

import com.altarel.plantsnapp.data.entity.GeneralComments
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import com.parse.ParseFile
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.File

interface IChatInteractor {
    fun getSnappChats(page: Int?): Single<List<Snapp>>

    fun getSnappComments(snappId: String?, page: Int?): Single<List<SnappComment>>

    fun sendSnappComment(snappId: String?, message: String?): Maybe<SnappComment>

    fun clearSnappNewCommentsCount(snappId: String?): Single<Boolean>

    fun getGeneralComments(page: Int?): Single<List<GeneralComments>>

    /**
     * The image defaults to null, so callers may check a comment with only text and a url.
     */
    fun checkComment(commentId: String?, body: String?, url: String?, image: ParseFile? = null): Single<GeneralComments>

    fun updateVisibleComments(snappId: String?): Completable

    fun deleteSnappComment(commentId: String?, snappId: String?): Completable

    fun getSnappInfo(snappId: String?): Single<Snapp>

    fun getSnappExtraPhotos(snapp: Snapp): Single<List<SnappExtraPhoto>>

    fun sendSnapExtraPhoto(snappId: String?, image: File): Single<SnappExtraPhoto>

    /**
     * This is the batch form of sendSnapExtraPhoto and yields all the created photos in one list.
     */
    fun sendSnappExtraPhotos(snappId: String?, images: List<File>): Single<List<SnappExtraPhoto>>

    fun getPendingSnapps(): Single<List<Snapp>>

    /**
     * Unlike createNewSnappChat, this takes no message and no identified plant.
     */
    fun createEmptySnappChat(imageFile: File?, snappType: String?): Single<Snapp>
    fun createNewSnappChat(snappImage: File?, message: String?, snappType: String?, identifiedPlant: Plant?): Single<Snapp>

    fun deleteSnappChat(snapp: Snapp): Single<Boolean>
}
