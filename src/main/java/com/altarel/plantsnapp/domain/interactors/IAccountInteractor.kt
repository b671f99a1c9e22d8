/*
 * Declares the account operations: email and social sign-in and sign-up, password reset, and
 * loading the regions and zip codes used when registering or updating a social user.
 */
package com.altarel.plantsnapp.domain.interactors

import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.ZipCode
import com.facebook.AccessToken
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterSession

import io.reactivex.Completable
import io.reactivex.Single

interface IAccountInteractor {

    fun signFacebook(accessToken: AccessToken): Single<Boolean>

    fun resetPassword(email: String): Completable

    fun signInViaEmail(email: String, password: String): Completable

    fun signInTwitter(result: Result<TwitterSession>?): Single<Boolean>

    /**
     * Unlike the other sign-in and sign-up calls, this one emits the created User. region is
     * required here but nullable in updateSocialUser.
     */
    fun signUpViaEmail(email: String, firstName: String, lastName: String, password: String, region: Region, zipCode: String): Single<User>

    fun signUpTwitter(result: Result<TwitterSession>?): Single<Boolean>

    fun getZipCodeByInput(page: Int?, input: String?): Single<List<ZipCode>>

    fun getRegions(): Single<List<Region>>

    fun updateSocialUser(regionModel: Region?, zipCode: String): Completable
}
