package com.altarel.plantsnapp.data.manager

import android.Manifest
import android.support.annotation.RequiresPermission

import com.altarel.plantsnapp.data.entity.AppParameters
import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.CategoryPlants
import com.altarel.plantsnapp.data.entity.GeneralComments
import com.altarel.plantsnapp.data.entity.GenusPlants
import com.altarel.plantsnapp.data.entity.HomeLeaderBoard
import com.altarel.plantsnapp.data.entity.HomeWebTile
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PlantPhoto
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.entity.YourHome
import com.altarel.plantsnapp.data.entity.ZipCode
import com.facebook.AccessToken
import com.parse.ParseConfig
import com.parse.ParseFile
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterSession

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.io.File

import kotlin.Pair

/**
 * Remote data operations return RxJava types, so nothing runs until subscribed.
 */
interface IParseManager {

    /**
     * Completable: signals only success or failure, with no value.
     */
    fun changeUserPassword(newPassword: String): Completable

    fun logout(): Completable

    fun resetPassword(recoveryEmail: String): Completable

    /**
     * Region may be null here but not at sign-up; the updated User is emitted.
     */
    fun updateUserProfile(fullName: String,
                          email: String,
                          username: String,
                          city: String,
                          userRegion: Region?,
                          userZipCode: String,
                          isSocialUser: Boolean): Single<User>

    fun updateSubscriptionPlan(subscription: String): Completable

    fun updateUserDefaultRetailerGroup(retailer: RetailersGroup): Completable

    /**
     * Page and zip are nullable; a null page asks for pagination without a set page.
     */
    fun getZipCodeByInput(page:Int?, zip: String?): Single<List<ZipCode>>

    fun getRegions(): Single<List<Region>>

    fun getParseConfig(): Single<ParseConfig>

    fun getAppParams(): Single<AppParameters>

    /**
     * Callers must hold coarse or fine location permission; without either, a SecurityException
     * may be thrown instead of an error being emitted in the stream.
     */
    @RequiresPermission(anyOf = [(Manifest.permission.ACCESS_COARSE_LOCATION), (Manifest.permission.ACCESS_FINE_LOCATION)])
    @Throws(SecurityException::class)
    fun getNearRetailers(): Maybe<List<Retailer>>

    /**
     * Maybe, so a plant that is not among the given user's plants completes empty rather than as
     * an error.
     */
    fun getMyPlantById(plantId: String, currentUserId: String): Maybe<UserPlant>

    fun getPlantById(plantId: String): Single<Plant>

    fun getPartners(): Single<List<RetailersGroup>>

    fun getProduct(productId: String): Single<Product>

    fun getSnappInfo(snappId: String?): Single<Snapp>

    fun getGeneralComments(page: Int?): Single<List<GeneralComments>>

    fun getCurrentUser(): Single<User>

    fun getFullMyPlants(): Single<List<UserPlant>>

    /**
     * Emits the deleted plant, so callers can update their lists from the result.
     */
    fun deletePlant(userPlant: UserPlant): Single<UserPlant>

    /**
     * Emits the deleted plants as a list, matching the single-plant delete.
     */
    fun deletePlants(plants: List<UserPlant>): Single<List<UserPlant>>

    /**
     * Takes a session token to refresh the current user; completes with no value.
     */
    fun updateCurrentUser(userSessionToken: String): Completable

    fun fetchUserData(): Completable

    fun getProductRetailers(product: Product, page: Int?): Single<List<Retailer>>

    fun getProductLocalAreaRetailers(product: Product, page: Int?): Single<List<Retailer>>

    fun getSuggestedProducts(page: Int?): Single<List<Product>>

    /**
     * The emitted list itself is nullable, so subscribers must handle a null list as well as an
     * empty one.
     */
    fun getSuggestedProductToPlant(plant: Plant, userPlant: UserPlant?): Single<List<Product>?>

    /**
     * Every parameter has a default, so a call with no arguments is valid; the filters are
     * userPlant, the current-months flag and allUserPlants.
     */
    fun getCareCalendar(
        userPlant: UserPlant? = null,
        isForCurrentMonths: Boolean = false,
        allUserPlants: List<UserPlant>? = null
    ): Single<List<CareInfo>>

    fun changeCareInfoStatus(careInfo: CareInfo): Single<CareInfo>

    fun getPlantsByHomeCategory(yourHomeId: String, page: Int?): Single<List<Plant>>

    fun getPopularPlants(page: Int?): Single<List<Plant>>

    fun getSimilarPlantsByGenusId(genusId: String): Single<List<Plant>>

    /**
     * Maybe: no snapp for the plant and user completes empty.
     */
    fun getSnapp(plantId: String, userId: String): Maybe<Snapp>

    /**
     * Emits the saved plant paired with its retailer group, so both are available from one result.
     */
    fun savePlant(userPlantForSave: UserPlant.UserPlantForSave): Single<Pair<UserPlant, RetailersGroup>>

    /**
     * The nullable other retailer has no default and must always be passed, even as null; the other
     * optional arguments may be left out.
     */
    fun savePlant(
        status: String,
        plant: Plant?,
        barcode: Barcode? = null,
        retailersGroup: RetailersGroup? = null,
        otherRetailer: String?,
        snapp: Snapp? = null
    ): Single<UserPlant>

    /**
     * Maybe: an unknown code may complete empty, and isPromo selects promo lookup.
     */
    fun getBarcode(code: String, isPromo: Boolean): Maybe<Barcode>

    fun getPlantsForHome(page: Int?): Single<List<YourHome>>

    fun getRetailerGroups(): Single<List<RetailersGroup>>

    /**
     * Maybe: an unknown objectId completes empty instead of failing.
     */
    fun getRetailerGroupsById(objectId: String): Maybe<RetailersGroup>

    fun getRetailer(objectId: String?): Single<Retailer>

    fun getCategories(page: Int?): Single<List<CategoryPlants>>

    fun getGenusByCategoryId(page: Int?, categoryId: String?): Single<List<GenusPlants>>

    fun getPlantsByGenus(page: Int?, genusId: String?): Single<List<Plant>>

    /**
     * Emits the leaderboard together with a User in one Pair.
     */
    fun getLeaderBoard(): Single<Pair<List<HomeLeaderBoard>, User>>

    fun getWebTiles(page: Int?): Single<List<HomeWebTile>>

    fun getPlantsBySearchQuery(query: String?, page: Int?): Single<List<Plant>>

    /**
     * Only extraImage has a default, so the three nullable strings must always be passed, even as
     * null.
     */
    fun checkComment(
        commentId: String?,
        message: String?,
        urlWebView: String?,
        extraImage: ParseFile? = null
    ): Single<GeneralComments>

    fun updateGeneralCommentState(): Completable

    /**
     * Get Plant Photos from PlantPhotos object by plantId
     * @param plantId plant id string not null
     */
    fun getPlantPhotos(plantId: String): Single<List<PlantPhoto>>

    /**
     * Get pending snapp from Snapp object
     */
    fun getPendingSnapps(): Single<List<Snapp>>

    /**
     * Get user's snapp chats
     * @param page pagination page nullable
     */
    fun getSnappChats(page: Int?): Single<List<Snapp>>

    /**
     * Get user's snapp comments
     * @param snappId snapp id string nullable
     * @param page pagination page nullable
     */
    fun getSnappComments(snappId: String?, page: Int?): Single<List<SnappComment>>

    /**
     * Update user avatarImage
     * @param avatarImage avatar image
     */
    fun updateUserAvatar(avatarImage: File): Completable

    /**
     * Create new Snapp chat
     * @param snappImage Snapp image nullable
     * @param message Snapp message nullable
     * @param snappType Snapp type nullable
     */
    fun createNewSnappChat(
        snappImage: File?,
        message: String?,
        snappType: String?,
        identifiedPlant:Plant?
    ): Single<Snapp>

    /**
     * Get extra photos of snapp
     */
    fun getSnappExtraPhotos(snapp: Snapp): Single<List<SnappExtraPhoto>>

    /**
     * Clear new comments count
     * @param snappId snappId String nullable
     */
    fun clearSnappNewCommentsCount(snappId: String?): Single<Boolean>


    /**
     * Update extra photo list by adding new photo
     * @param snappId snapp id string nullable
     * @param extraPhoto extra photo file not null
     */
    fun sendSnapExtraPhoto(snappId: String?, extraPhoto: File): Single<SnappExtraPhoto>

    /**
     * Delete user snapp chat
     * @param pendingSnapp pendingSnapp Snapp not null
     */
    fun deleteSnappChat(pendingSnapp: Snapp) : Single<Boolean>

    /**
     * Sign in user with email and password
     * @param email user email not null
     * @param password user password not null
     * @param firebaseToken user token of firebase
     */
    fun signInViaMail(email: String, password: String, firebaseToken: String): Single<User>

    /**
     * Sign in user via social network
     * @param accessToken Facebook access token not null
     * @param firebaseToken user token of firebase
     */
    fun signFacebook(accessToken: AccessToken, firebaseToken: String): Single<Boolean>

    /**
     * Sign up user with email and password
     * @param userEmail user email not null
     * @param userFirstName User first name not null
     * @param userLastName User last name not null
     * @param userPassword User password not null
     * @param userRegion User region Region not null
     * @param userZipCode User ZipCode not null
     * @param firebaseToken user token of firebase
     */
    fun signUpViaMail(
        userEmail: String,
        userFirstName: String,
        userLastName: String,
        userPassword: String,
        userRegion: Region,
        userZipCode: String,
        firebaseToken: String
    ): Single<User>

    /**
     * Check if snapp exists for plant
     * @param plantId Plant id string Not null
     */
    fun checkIfSnapExists(plantId: String): Single<List<Snapp>>

    /**
     * Create empty snapp chat
     */
    fun createEmptySnappChat(snappImage: File?, snappType: String?): Single<Snapp>

    /**
     * Update new comments on extra Photos
     * @param snappId String snapp id nullable
     */
    fun updateVisibleComments(snappId: String?): Completable

    /**
     * Check for new comments in snapp
     * @param snappId String snappId nullable
     */
    fun checkNewSnappComments(snappId: String?): Single<Boolean>


    /**
     * Delete snapp comment
     * @param commentId String comment id nullable
     */
    fun deleteSnappComment(commentId: String?): Completable

    /**
     * Send message to user snapp chat
     * @param snappId snappId nullable
     * @param message Message nullable
     */
    fun sendSnappComment(snappId: String?, message: String?): Maybe<SnappComment>

    /**
     * Check if there are new comments
     */
    fun checkNewComments(): Single<Boolean>

    /**
     *  Sign up user via twitter
     * @param twitterSession result of login with twitter
     * @param firebaseToken user token of firebase
     */
    fun signUpTwitter(twitterSession: Result<TwitterSession>?, firebaseToken: String): Single<Boolean>

    /**
     * Sign in user via twitter
     * @param twitterSession result of login with twitter
     * @param firebaseToken user token of firebase
     */
    fun signInTwitter(twitterSession: Result<TwitterSession>?, firebaseToken:String): Single<Boolean>

    /**
     * Update user when user signs up via social network
     *
     * @param userRegion the user's Region, obj nullable
     * @param userZipCode the user's ZipCode, string not null
     */
    fun updateSocialUser(userRegion: Region?, userZipCode: String): Single<User>

    /**
     * Update user mail subscription
     * @param mailsArray Array of mail subscription
     */
    fun updateMailSubscription(vararg mailsArray: String): Completable
}
