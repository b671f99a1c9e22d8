/*
 * Maps the profile use cases onto calls to the Parse manager and returns Rx types, so no work and
 * no side effect happens until the caller subscribes. Most methods pass the call straight through.
 * A few attach side effects that run only on success: profile and subscription updates are
 * reported to analytics, and region, comment-badge and general-chat changes are broadcast on RxBus
 * for other screens. The trial check combines the server user with a local preference flag.
 */
package com.altarel.plantsnapp.domain.interactors.impl

import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.data.manager.IParseManager
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor
import com.altarel.plantsnapp.presentation.util.bus.GeneralChatCommentSeen
import com.altarel.plantsnapp.presentation.util.bus.MessageBadgeAvailable
import com.altarel.plantsnapp.presentation.util.bus.RxBus
import com.altarel.plantsnapp.presentation.util.bus.UserMainRegionChanged

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File

import javax.inject.Inject

class ProfileInteractor @Inject constructor(
        private val parseManager: IParseManager,
        private val preferenceManager: IPreferenceManager,
        private val analyticsManager: IAnalyticsManager
) : IProfileInteractor {
    override fun fetchUserData(): Completable = parseManager.fetchUserData()

    override fun getProfile(): Single<User> = parseManager.getCurrentUser()

    /**
     * The manager emits the updated user. The side effects run first, and the value is then
     * dropped by converting to Completable.
     */
    override fun updateUser(name: String, email: String, username: String, city: String, region: Region?, zipCode: String, isSocialUser: Boolean): Completable =
        parseManager.updateUserProfile(name, email, username, city, region, zipCode, isSocialUser)
                .doOnSuccess {
                    analyticsManager.updateUser(it)
                    // This is sent after every successful update, whether or not the region
                    // argument changed or is null. An error skips both the analytics update and
                    // this event.
                    RxBus.sendEvent(UserMainRegionChanged())
                }
                .toCompletable()

    override fun updatePassword(password: String): Completable =
        parseManager.changeUserPassword(password)

    override fun updateUserAvatar(imageFile: File): Completable = parseManager.updateUserAvatar(imageFile)

    override fun updateCurrentUser(sessionToken: String): Completable =
        parseManager.updateCurrentUser(sessionToken)

    override fun updateUserSubscription(subscriptionName: String): Completable =
        parseManager.updateSubscriptionPlan(subscriptionName)
                .doOnComplete { analyticsManager.changeUserSubscription(subscriptionName) }

    /**
     * For a premium user the result is false and the preference is never read, because &&
     * short-circuits. A non-premium user gets the stored flag.
     */
    override fun isNeedShowTrial(): Single<Boolean> =
        parseManager.getCurrentUser()
                .map { !it.isPremiumUser && preferenceManager.isNeedShowTrial }

    /**
     * The event carries the result itself, so a false value also updates the badge and can clear
     * it. An error sends no event.
     */
    override fun checkNewComments(): Single<Boolean> = parseManager.checkNewComments()
            .doOnSuccess { RxBus.sendEvent(MessageBadgeAvailable(it)) }

    /**
     * The same badge event as checkNewComments, here scoped to one snapp. A null id is passed on
     * unchanged.
     */
    override fun checkNewSnappComments(snappId: String?): Single<Boolean> = parseManager.checkNewSnappComments(snappId)
            .doOnSuccess { RxBus.sendEvent(MessageBadgeAvailable(it)) }

    override fun updateMailSubscription(vararg subscriptionNames: String): Completable =
        parseManager.updateMailSubscription(*subscriptionNames)

    /**
     * The seen event is sent only after the server state update completes.
     */
    override fun updateGeneralCommentState(): Completable =
            parseManager.updateGeneralCommentState()
            .doOnComplete { RxBus.sendEvent(GeneralChatCommentSeen()) }
}
