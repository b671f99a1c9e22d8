/*
 * Declares reading and updating the current user's profile, subscriptions, password and avatar,
 * and checking for new comments. Updates return Completable and emit no value.
 */
package com.altarel.plantsnapp.domain.interactors

import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.User

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File

interface IProfileInteractor {

    fun isNeedShowTrial(): Single<Boolean>

    fun getProfile(): Single<User>

    fun fetchUserData(): Completable

    fun updateGeneralCommentState(): Completable

    fun updateUserSubscription(subscriptionName: String): Completable

    /**
     * Takes any number of names, including none, as a vararg.
     */
    fun updateMailSubscription(vararg subscriptionNames: String): Completable

    fun checkNewComments(): Single<Boolean>

    fun checkNewSnappComments(snappId: String?): Single<Boolean>

    fun updateCurrentUser(sessionToken: String): Completable

    /**
     * region may be null, while every other argument is required.
     */
    fun updateUser(name: String, email: String, username: String, city: String, region: Region?, zipCode: String, isSocialUser: Boolean): Completable

    fun updateUserAvatar(imageFile: File): Completable

    fun updatePassword(password: String): Completable
}
