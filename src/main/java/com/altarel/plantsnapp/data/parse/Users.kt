/*
 * Builds and changes Parse user objects for email sign-up, Twitter and Facebook login, and profile
 * edits, then returns each one so the caller can persist it. Sign-up helpers create a fresh User
 * instance. Update helpers change either the ParseUser they are given or the session user from
 * ParseUser.getCurrentUser(). Retailer groups and regions are stored as pointers built with
 * createWithoutData, so only their object ids are written. New and social profiles also get
 * appUpdater called with the Firebase token.
 */
package com.altarel.plantsnapp.data.parse

import android.text.TextUtils

import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.presentation.util.AppConstants
import com.facebook.Profile
import com.parse.ParseFile
import com.parse.ParseObject.createWithoutData
import com.parse.ParseUser
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterSession

import org.json.JSONArray
import org.json.JSONException

import java.io.File

object Users {

    fun signUpUser(email: String,
                   firstName: String, lastName: String, password: String,
                   region: Region?, zipCode: String, firebaseToken: String): ParseUser {
        // The email doubles as the username, so later email edits in updateUser also change the
        // username for non-social accounts.
        val user = ParseUser.create(User::class.java)
        with(user) {
            setEmail(email)
            username = email
            setPassword(password)
            appUpdater(firebaseToken)
            put("firstName", firstName)
            put("lastName", lastName)
            put("currentRetailersGroup",
                    createWithoutData(RetailersGroup::class.java, AppConstants.DEFAULT_RETAILER))
            put("region", createWithoutData(Region::class.java,
                    if (region != null) region.objectId else null))
            put("zipcode", zipCode)
        }
        return user
    }

    /**
     * Twitter's display name becomes firstName and lastName is left empty. The username comes from
     * the session's userName, and the password is set to the session auth token secret.
     */
    fun signUpTwitter(twitterSessionResult: Result<TwitterSession>?,
                      userResult: Result<com.twitter.sdk.android.core.models.User>,
                      firebaseToken: String): ParseUser {
        val data = userResult.data
        val user = ParseUser.create(User::class.java)
        with(user) {
            appUpdater(firebaseToken)
            put("firstName", data?.name ?: "")
            put("lastName", "")
            put("city", data?.location ?: "")
            put("profileImageURL", data.profileImageUrl)
            put("currentRetailersGroup",
                    createWithoutData(RetailersGroup::class.java, AppConstants.DEFAULT_RETAILER))
            // The region pointer is written only when a default region id is configured; otherwise
            // the field is left unset.
            if (AppConstants.DEFAULT_REGION.isNotEmpty())
                put("region", createWithoutData(Region::class.java, AppConstants.DEFAULT_REGION))

            publicName = data?.screenName ?: ""
            username = twitterSessionResult?.data?.userName
            setPassword(twitterSessionResult?.data?.authToken?.secret)
        }
        return user
    }

    fun saveProfileFacebook(parseUser: ParseUser?, firebaseToken: String): ParseUser {
        val profile = Profile.getCurrentProfile()
        // Works on a pointer with the same objectId rather than on parseUser itself, so only the
        // fields put below are set on the returned object.
        val user = createWithoutData(User::class.java, parseUser?.objectId)
        with(user) {
            appUpdater(firebaseToken)
            put("firstName", profile?.firstName ?: "")
            put("lastName", profile?.lastName ?: "")
            put("profileImageURL", profile?.getProfilePictureUri(720, 720).toString())
            put("currentRetailersGroup",
                    createWithoutData(RetailersGroup::class.java, AppConstants.DEFAULT_RETAILER))
            if (AppConstants.DEFAULT_REGION.isNotEmpty())
                put("region", createWithoutData(Region::class.java, AppConstants.DEFAULT_REGION))
            publicName = profile?.middleName ?: ""
            // When there is no current Facebook profile, the username falls back to an empty
            // string.
            username = profile?.id ?: ""
        }
        return user
    }

    fun updateUserPassword(password: String): User {
        val user = ParseUser.getCurrentUser() as User
        user.setPassword(password)
        return user
    }

    fun updateUserAvatar(imageFile: File, updatedUser: ParseUser): User {
        // The whole image file is read into memory before it is wrapped as a ParseFile.
        val byteArray = imageFile.readBytes()
        updatedUser.put("profileImage", ParseFile("avatar.png", byteArray))
        updatedUser.remove("profileImageURL") // only one field could be in the object
        return updatedUser as User
    }

    fun updateUser(updatedUser: ParseUser, name: String, email: String, username: String, city: String, region: Region?, zipCode: String, isSocialUser: Boolean): User {
        // Splits on the first space only. For example, "Ana Maria Lopez" gives firstName "Ana" and
        // lastName "Maria Lopez". For " Ana", trimming leaves "Ana", the split has one element,
        // and getOrElse supplies an empty lastName.
        if (name.contains(" ")) {
            val splittedName = name.trim().split(" ", limit = 2)
            updatedUser.put("firstName", splittedName[0])
            updatedUser.put("lastName", splittedName.getOrElse(1) { "" }.trim())
        } else {
            updatedUser.put("firstName", name)
            updatedUser.put("lastName", "")
        }
        // Social accounts keep their email and username. For other accounts the username mirrors
        // the email, as in signUpUser.
        if (!isSocialUser) {
            updatedUser.setEmail(email)
            updatedUser.username = email
        }
        updatedUser.put("publicName", username)
        updatedUser.put("city", city)
        // A null region, or one without an objectId, leaves the stored region unchanged.
        region?.objectId?.let { updatedUser.put("region", createWithoutData(Region::class.java, it)) }
        updatedUser.put("zipcode", zipCode)
        return updatedUser as User
    }

    fun updateSocialUser(updatedUser: ParseUser, regionModel: Region?, zipCode: String): User {
        regionModel?.objectId?.let { updatedUser.put("region", createWithoutData(Region::class.java, it)) }
        updatedUser.put("zipcode", zipCode)
        return updatedUser as User
    }

    /**
     * currentRetailersGroup is always replaced, even when the group was visited before.
     */
    fun updateUserRetailerGroup(retailersGroup: RetailersGroup): User {
        val user = ParseUser.getCurrentUser() as User
        val group = createWithoutData(RetailersGroup::class.java, retailersGroup.objectId)
        user.put("currentRetailersGroup", group)
        // Whether the group was already visited is checked by searching the array's JSON text for
        // the group id. A new group is appended and the array is assigned back so the field is set
        // on the user.
        val visitedGroups = user.visitedRetailersGroups ?: JSONArray()

        if (!visitedGroups.toString().contains(group.objectId)) {
            visitedGroups.put(group)
            user.visitedRetailersGroups = visitedGroups
        }

        return user
    }

    fun updateSubscriptionPlan(subscriptionName: String): User {
        val user = ParseUser.getCurrentUser() as User
        // A null or empty name switches the subscription off and removes the plan field.
        if (TextUtils.isEmpty(subscriptionName)) {
            user.put("subscriptionStatus", false)
            user.remove("subscriptionPlan")
        } else {
            user.put("subscriptionStatus", true)
            user.put("subscriptionPlan", subscriptionName)
        }

        return user
    }

    @Throws(JSONException::class)
    fun updateMailSubscription(vararg subscriptionNames: String): User {
        val user = ParseUser.getCurrentUser() as User
        // Replaces the whole list with the given names; calling with no arguments stores an empty
        // array.
        user.put("userMailSubscription", JSONArray(subscriptionNames))
        return user
    }

    /**
     * Resets the unread general-comment counter to zero when the argument is a User.
     */
    fun updateUserGeneralComments(updatedUser: ParseUser?): User {
        (updatedUser as? User)?.unreadGeneralComments = 0
        return updatedUser as User
    }
}
