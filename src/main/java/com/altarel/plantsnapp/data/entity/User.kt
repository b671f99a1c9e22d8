/*
 * Maps the Parse _User class onto typed properties: most read and write one key, some use a key
 * name that differs from the property, and a few are computed from others. Credits and premium
 * status are derived on each read from paidCredits, subscriptionCredits, subscriptionStatus and
 * subscriptionPlan, so they follow whatever the record currently holds. Setters store non-null
 * values and remove the key on null. The companion builds two populated samples, a subscribed user
 * and a non-subscribed expert, each linked to a sample region, zip code and retailers group.
 */
package com.altarel.plantsnapp.data.entity

import android.support.annotation.IntRange
import android.text.TextUtils
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseRelation
import com.parse.ParseUser
import java.util.Date
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

@ParseClassName("_User")
class User : ParseUser() {
    /**
     * Relation to GeneralComments records; getRelation returns a handle for querying or adding
     * members rather than a loaded list.
     */
    var generalComments : ParseRelation<GeneralComments>?
        get() = getRelation("generalComments")
        set(value) = value?.let { put("generalComments", it) } ?: remove("generalComments")

    /**
     * Sum of both credit counters, recomputed on each read; Parse's getInt reads a missing key as
     * 0, so an empty record gives 0. The sample user has 1 paid and 2 subscription credits, which
     * gives 3. Assignments land in the backing field, which the getter ignores.
     */
    @field:IntRange(from = 0)
    var userTotalCredits: Int = 0
        get() = (paidCredits ?: 0) + (subscriptionCredits ?: 0)

    /**
     * The elvis binds tighter than &&, so this is true only when subscriptionStatus is true and
     * subscriptionPlan is non-empty: the sample user (true, "Monthly") is premium and the sample
     * expert (false, null) is not.
     */
    var isPremiumUser: Boolean = false
        get() = hasSubscription ?: false && !TextUtils.isEmpty(subscriptionPlan)

    /**
     * True once the combined credit total is at least 1; the sample expert, with 0 and 0, has
     * none.
     */
    var hasCredits: Boolean = false
        get() = userTotalCredits > 0

    /**
     * Falls back to a fixed label only when firstName is absent; an empty firstName is returned as
     * it is.
     */
    var expertName: String = ""
        get() = firstName ?: "LanlaNor expert"

    var firstName: String?
        get() = getString("firstName")
        set(value) = value?.let {put("firstName", it)} ?: remove("firstName")

    var lastName: String?
        get() = getString("lastName")
        set(value) = value?.let {put("lastName", it)} ?: remove("lastName")

    var authData: JSONObject?
        get() = getJSONObject("authData")
        set(value) = value?.let {put("authData", it)} ?: remove("authData")

    var subscriptionPlan: String?
        get() = getString("subscriptionPlan")
        set(value) = value?.let {put("subscriptionPlan", it)} ?: remove("subscriptionPlan")

    /**
     * Stored under favoriteSnappsCount; getInt yields a plain Int, so a missing key reads as 0
     * rather than null.
     */
    var favoriteCounts: Int?
        get() = getInt("favoriteSnappsCount")
        set(value) = value?.let {put("favoriteSnappsCount", it)} ?: remove("favoriteSnappsCount")

    var favoriteSnapps: List<Snapp>?
        get() = getList("favoriteSnapps")
        set(value) = value?.let {put("favoriteSnapps", it)} ?: remove("favoriteSnapps")

    var paidCredits: Int?
        get() = getInt("paidCredits")
        set(value) = value?.let {put("paidCredits", it)} ?: remove("paidCredits")

    var city: String?
        get() = getString("city")
        set(value) = value?.let {put("city", it)} ?: remove("city")

    var zipсode: String?
        get() = getString("zipcode")
        set(value) = value?.let {put("zipcode", it)} ?: remove("zipcode")

    var myGardenCount: Int?
        get() = getInt("muGardenCount")
        set(value) = value?.let {put("muGardenCount", it)} ?: remove("muGardenCount")

    /**
     * Persisted under subscriptionStatus; getBoolean reads a missing key as false.
     */
    var hasSubscription: Boolean?
        get() = getBoolean("subscriptionStatus")
        set(value) = value?.let {put("subscriptionStatus", it)} ?: remove("subscriptionStatus")

    var profileImage: ParseFile?
        get() = getParseFile("profileImage")
        set(value) = value?.let {put("profileImage", it)} ?: remove("profileImage")

    var profileImageURL: String?
        get() = getString("profileImageURL")
        set(value) = value?.let {put("profileImageURL", it)} ?: remove("profileImageURL")

    var publicName: String?
        get() = getString("publicName")
        set(value) = value?.let {put("publicName", it)} ?: remove("publicName")

    var region: Region?
        get() = getParseObject("region") as? Region
        set(value) = value?.let {put("region", it)} ?: remove("region")

    /**
     * Persisted under currentRetailersGroup; the safe cast yields null if the stored object isn't
     * a RetailersGroup.
     */
    var retailersGroup: RetailersGroup?
        get() = getParseObject("currentRetailersGroup") as? RetailersGroup
        set(value) = value?.let {put("currentRetailersGroup", it)} ?: remove("currentRetailersGroup")

    var newsCount: Int?
        get() = getInt("newsCount")
        set(value) = value?.let {put("newsCount", it)} ?: remove("newsCount")

    var subscriptionCredits: Int?
        get() = getInt("subscriptionCredits")
        set(value) = value?.let {put("subscriptionCredits", it)} ?: remove("subscriptionCredits")

    var userMailSubscription: JSONArray?
        get() = getJSONArray("userMailSubscription")
        set(userMailSubscription) = userMailSubscription?.let { put("userMailSubscription", it) } ?: remove("userMailSubscription")

    var firebaseToken : String?
        get() = getString("firebaseToken")
        set(value) = value?.let { put("firebaseToken",it)} ?: remove("firebaseToken")

    var visitedRetailersGroups : JSONArray?
        get() = getJSONArray("visitedRetailersGroups")
        set(value) = value?.let { put("visitedRetailersGroups", it)} ?: remove("visitedRetailersGroups")

    var unreadGeneralComments: Int?
        get() = getInt("unreadGeneralComments")
        set(value) = value?.let{put("unreadGeneralComments", it)} ?: remove("unreadGeneralComments")

    var lastViewedGeneralChat: Date?
        get() = getDate("lastViewedGeneralChat")
        set(value) = value?.let {put("lastViewedGeneralChat", it)} ?: remove("lastViewedGeneralChat")

    companion object {
        // Sample subscribed user with plan Monthly, status true and 1 + 2 credits, so
        // isPremiumUser and hasCredits read true. Assigning null to favoriteSnapps and
        // profileImage removes those keys.
        fun createFakeUser(): User{
            val user = User()
            user.objectId = UUID.randomUUID().toString()
            user.firstName = "Jordan"
            user.lastName = "Parker"
            user.email = "tester@mail.example"
            user.subscriptionPlan = "Monthly"
            user.favoriteCounts = 3
            user.city = "New York"
            user.favoriteSnapps = null
            user.paidCredits = 1
            user.zipсode = ZipCode.createFakeZipCode().zipCode
            user.myGardenCount = 2
            user.hasSubscription = true
            user.profileImage = null
            user.publicName = "Parker"
            user.region = Region.createFakeRegion()
            user.retailersGroup = RetailersGroup.createFakeRetailersGroup(true, true, false)
            user.username = "Parker-Sample"
            user.newsCount = 5
            user.subscriptionCredits = 2
            return user
        }

        // Sample expert with the same names as the sample user but no plan, no subscription and
        // zero credits, so isPremiumUser and hasCredits read false and expertName returns Jordan.
        fun createFakeExpert(): User{
            val expert = User()
            expert.objectId = UUID.randomUUID().toString()
            expert.firstName = "Jordan"
            expert.lastName = "Parker"
            expert.email = "expert@mail.example"
            expert.subscriptionPlan = null
            expert.favoriteCounts = null
            expert.favoriteSnapps = null
            expert.paidCredits = 0
            expert.city = "New York"
            expert.zipсode = ZipCode.createFakeZipCode().zipCode
            expert.myGardenCount = 0
            expert.hasSubscription = false
            expert.profileImage = null
            expert.publicName = "Parker"
            expert.region = Region.createFakeRegion()
            expert.retailersGroup = RetailersGroup.createFakeRetailersGroup(false, false, false)
            expert.username = "Parker-Sample"
            expert.newsCount = 0
            expert.subscriptionCredits = 0
            return expert
        }
    }
}
