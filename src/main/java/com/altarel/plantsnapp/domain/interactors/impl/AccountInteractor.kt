/*
 * Wraps sign-up, sign-in and profile calls to parseManager in Rx streams, and updates stored
 * preference flags and the analytics identity once a call succeeds. Every email, Twitter and
 * Facebook sign path first gets a Firebase instance-id token through getFirebaseToken and passes
 * it to the manager. Side effects run in doOnSuccess, so an error before the manager call succeeds
 * leaves preferences untouched. The Twitter flow shares state: signUpTwitter records
 * isTwitterFirstTime, and signInTwitter later reads it.
 */
package com.altarel.plantsnapp.domain.interactors.impl

import android.content.Context
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.ZipCode
import com.altarel.plantsnapp.data.manager.IAnalyticsManager
import com.altarel.plantsnapp.data.manager.IParseManager
import com.altarel.plantsnapp.data.manager.IPreferenceManager
import com.altarel.plantsnapp.domain.interactors.IAccountInteractor
import com.facebook.AccessToken
import com.google.firebase.iid.FirebaseInstanceId
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterSession
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class AccountInteractor @Inject constructor(private val preferenceManager: IPreferenceManager,
                                            private val parseManager: IParseManager,
                                            private val analyticsManager: IAnalyticsManager,
                                            private val applicationContex: Context) : IAccountInteractor {

    override fun signUpViaEmail(email: String,
                                firstName: String,
                                lastName: String,
                                password: String,
                                region: Region,
                                zipCode: String): Single<User> = getFirebaseToken().flatMap {
        parseManager.signUpViaMail(email, firstName, lastName, password, region, zipCode, it)
    }.doOnSuccess {
        // A new email account is marked signed in, with the notifications tour unseen and the
        // initial screen queued, before the returned User is identified to analytics.
        with(preferenceManager) {
            isSawNotificationsTour = false
            isInitialScreenShouldBeOpen = true
            isSignedIn = true
        }

        analyticsManager.identifyUser(it)
    }

    /**
     * Completes once the manager signs in and the user is identified; toCompletable drops the
     * User, whereas sign-up emits it.
     */
    override fun signInViaEmail(email: String,
                                password: String): Completable = getFirebaseToken().flatMap {
        parseManager.signInViaMail(email, password, it)
    }.doOnSuccess {
        with(preferenceManager) {
            isSignedIn = true
        }

        analyticsManager.identifyUser(it)
    }.toCompletable()

    override fun signInTwitter(result: Result<TwitterSession>?): Single<Boolean> = getFirebaseToken().flatMap {
        parseManager.signInTwitter(result, it)
    }.doOnSuccess {
        with(preferenceManager) {
            isSawNotificationsTour = true
            isSignedIn = true
            // Opens the initial screen only when the flag written by signUpTwitter is true, so
            // signUpTwitter must run first for that to happen; the tour is marked seen either way.
            isInitialScreenShouldBeOpen = preferenceManager.isTwitterFirstTime
        }
    }.flatMap { isSuccess ->
        parseManager.getCurrentUser().doOnSuccess {
            // The current user is fetched only to identify it, and map then re-emits the original
            // Boolean; if this lookup fails, the whole Single fails after the preferences were
            // already written.
            analyticsManager.identifyUser(it)
        }.map { isSuccess }
    }

    /**
     * Only stores the Boolean result as both the Twitter first-time flag and the social-registered
     * flag; it neither marks the user signed in nor identifies them.
     */
    override fun signUpTwitter(result: Result<TwitterSession>?): Single<Boolean> = getFirebaseToken().flatMap {
        parseManager.signUpTwitter(result, it)
    }.doOnSuccess {
        with(preferenceManager) {
            isTwitterFirstTime = it
            isSocialRegistered = it
        }
    }

    override fun signFacebook(accessToken: AccessToken): Single<Boolean> = getFirebaseToken().flatMap {
        parseManager.signFacebook(accessToken, it)
    }.doOnSuccess {
        with(preferenceManager) {
            // True sets up the first-run flow (tour unseen, initial screen open) and marks social
            // registration pending; false skips both and leaves isSocialRegistered as it was. Both
            // branches then mark the user signed in.
            if (it) {
                isSawNotificationsTour = false
                isInitialScreenShouldBeOpen = true
                isSocialRegistered = it
            } else {
                isSawNotificationsTour = true
                isInitialScreenShouldBeOpen = false
            }
            isSignedIn = true
        }
    }.flatMap { isSuccess ->
        parseManager.getCurrentUser().doOnSuccess {
            analyticsManager.identifyUser(it)
        }.map { isSuccess }
    }

    override fun resetPassword(email: String): Completable = parseManager.resetPassword(email)

    override fun getRegions(): Single<List<Region>> = parseManager.getRegions()

    override fun getZipCodeByInput(page: Int?, input: String?): Single<List<ZipCode>> = parseManager.getZipCodeByInput(page, input)

    override fun updateSocialUser(regionModel: Region?,
                                  zipCode: String): Completable = parseManager.updateSocialUser(regionModel, zipCode)
            .doOnSuccess {
                analyticsManager.updateUser(it)
                // Clears the pending social-registration flag set by signFacebook or
                // signUpTwitter, and only after the update succeeds.
                preferenceManager.isSocialRegistered = false
            }.toCompletable()

    /**
     * A cold Single: each subscription asks for the instance id again and emits its token, or the
     * task's exception as an error.
     */
    private fun getFirebaseToken() = Single.create<String> { emitter ->
        FirebaseInstanceId.getInstance().instanceId
                .addOnSuccessListener { emitter.onSuccess(it.token) }
                .addOnFailureListener { emitter.onError(it) }
    }
}
