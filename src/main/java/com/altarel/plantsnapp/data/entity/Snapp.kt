/*
 * Models one plant photo submission as a row of the Parse "Snapp" class. Typed properties read
 * keys from the ParseObject and write them back; null removes the key. The companion offers two
 * builders. One fills every field with sample values. The other prepares a real submission from a
 * user, an image file and optional coordinates and plant, ready to be saved by the caller. Two
 * fields are held only in memory.
 */
package com.altarel.plantsnapp.data.entity

import com.altarel.plantsnapp.data.parse.toPointer
import com.altarel.plantsnapp.presentation.util.AppConstants
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.Random
import java.util.UUID
import org.json.JSONArray

@ParseClassName("Snapp")
class Snapp : ParseObject() {

    var snappType: String?
        get() = getString("snappType")
        set(value) {
            value?.let { put("snappType", value) } ?: remove("snappType")
        }

    /**
     * getInt returns a primitive, so a missing key reads as 0 rather than null.
     * unreadCommentsCount works the same way.
     */
    var unreadPublicCommentsCount: Int?
        get() = getInt("unreadPublicCommentsCount")
         set(value) {
            value?.let { put("unreadPublicCommentsCount", value) } ?: remove("unreadPublicCommentsCount")
        }

    var retailer: RetailersGroup?
        get() = getParseObject("originalRetailersGroup") as? RetailersGroup
        set(value) {
            value?.let { put("originalRetailersGroup", value) } ?: remove("originalRetailersGroup")
        }


    var thumbImage: ParseFile?
        get() = getParseFile("thumbImage")
        set(value) {
            value?.let { put("thumbImage", value) } ?: remove("thumbImage")
        }

    var userCommentStatus: Boolean?
        get() = getBoolean("userCommentStatus")
        set(value) {
            value?.let { put("userCommentStatus", value) } ?: remove("userCommentStatus")
        }

    var expertIdentifiedPlant: Plant?
        get() = getParseObject("expertIdentifiedPlant") as? Plant
        set(value) {
            value?.let { put("expertIdentifiedPlant", value) } ?: remove("expertIdentifiedPlant")
        }

    var expert: User?
        get() = getParseObject("expert") as? User
        set(value) {
            value?.let { put("expert", value) } ?: remove("expert")
        }

    var unreadCommentsCount: Int?
        get() = getInt("unreadCommentsCount")
        set(value) {
            value?.let { put("unreadCommentsCount", value) } ?: remove("unreadCommentsCount")
        }

    var latitude: Double?
        get() = getDouble("latitude")
        set(value) {
            value?.let { put("latitude", value) } ?: remove("latitude")
        }

    var longitude: Double?
        get() = getDouble("longitude")
        set(value) {
            value?.let { put("longitude", value) } ?: remove("longitude")
        }

    var extraPhotos: JSONArray?
        get() = getJSONArray("extraPhotos")
        set(value) {
            value?.let {
                put("extraPhotos", value)
            } ?: remove("extraPhotos")
        }

    var snappUser: User?
        get() = getParseObject("snappUser") as? User
        set(value) {
            value?.let { put("snappUser", value) } ?: remove("snappUser")
        }

    var region: Region?
        get() = getParseObject("region") as? Region
        set(value) {
            value?.let { put("region", value) } ?: remove("region")
        }

    var snappImage: ParseFile?
        get() = getParseFile("snappImage")
        set(value) {
            value?.let { put("snappImage", value) } ?: remove("snappImage")
        }

    var isExpertCommentAdded: Boolean?
        get() = getBoolean("isExpertCommentAdded")
        set(value) {
            value?.let { put("isExpertCommentAdded", value) } ?: remove("isExpertCommentAdded")
        }

    var isSnappIdentified: Boolean?
        get() = getBoolean("isSnappIdentified")
        set(value) {
            value?.let { put("isSnappIdentified", value) } ?: remove("isSnappIdentified")
        }

    var isPrivate: Boolean?
        get() = getBoolean("isPrivate")
        set(value) {
            value?.let { put("isPrivate", value) } ?: remove("isPrivate")
        }

    var sendForIdentification: Date?
        get() = getDate("sendForIdentification")
        set(value) {
            value?.let { put("sendForIdentification", value) } ?: remove("sendForIdentification")
        }

    var appName: String?
        get() = getString("appName")
        set(value) {
            value?.let { put("appName", value) } ?: remove("appName")
        }

    var appVersion: String?
        get() = getString("appVersion")
        set(value) {
            value?.let { put("appVersion", value) } ?: remove("appVersion")
        }

    /**
     * These two fields are not written into the ParseObject data. They are not saved, and they
     * must be filled in after fetching.
     */
    var generalChatId: String? = null

    var generalChatUpdatedAt: Date? = null



    companion object {
        /**
         * Returns an unsaved Snapp with a random UUID objectId. The type and the three status
         * flags come from the arguments. The related objects come from other sample builders, and
         * isPrivate is always true.
         */
        fun createFakeSnapp(snappTypes: String, userCommentsStatus: Boolean, expertCommentAdded: Boolean, isIdintified: Boolean): Snapp {
            val fakeSnapp = Snapp()
            fakeSnapp.objectId = UUID.randomUUID().toString()
            fakeSnapp.snappType = snappTypes
            fakeSnapp.unreadPublicCommentsCount = 12
            fakeSnapp.retailer = RetailersGroup.createFakeRetailersGroup(false, true, false)
            fakeSnapp.thumbImage = ParseFile(File("https://media.example/photos/sample_img.jpg"))
            fakeSnapp.userCommentStatus = userCommentsStatus
            fakeSnapp.expertIdentifiedPlant = Plant.createFakePlant()
            fakeSnapp.expert = User.createFakeExpert()
            fakeSnapp.unreadCommentsCount = 8
            // Each coordinate is a fresh random value in the range 0.0 inclusive to 1.0 exclusive.
            fakeSnapp.latitude = Random().nextDouble()
            fakeSnapp.longitude = Random().nextDouble()
            fakeSnapp.extraPhotos = JSONArray()
            fakeSnapp.snappUser = User.createFakeExpert()
            fakeSnapp.region = Region.createFakeRegion()
            fakeSnapp.snappImage = ParseFile(File("https://media.example/photos/sample_img.jpg"))
            fakeSnapp.isExpertCommentAdded = expertCommentAdded
            fakeSnapp.isSnappIdentified = isIdintified
            fakeSnapp.isPrivate = true
            return fakeSnapp
        }

        /**
         * Builds an unsaved submission stamped with the current time. isSnappIdentified starts as
         * false and userCommentStatus as true. Saving is left to the caller.
         */
        fun createSnappObject(snappImage: File?, snappType: String?, currentUser: User, lat: Double?, lon: Double?, identifiedPlant: Plant?): Snapp {
            val snapp = create(Snapp::class.java)
            val calendar = Calendar.getInstance()
            snapp.sendForIdentification = calendar.time
            // createWithoutData makes a pointer that carries only the user's objectId. Saving the
            // Snapp stores a reference, not a copy of the user's fields.
            snapp.snappUser = createWithoutData(User::class.java, currentUser.objectId)
            // If the user has no region, the region field is left unset.
            snapp.region = currentUser.region?.objectId?.let { createWithoutData(Region::class.java, it) }
            snapp.appName = AppConstants.APP_NAME
            snapp.appVersion = "2.0.7"
            // Both null and exactly 0.0 are skipped. For example, lat = 0.0 with lon = -6.1 stores
            // only longitude, and reading latitude then gives 0.0 from getDouble.
            if (lat != null && lat != 0.0) {
                snapp.latitude = lat
            }
            if (lon != null && lon != 0.0) {
                snapp.longitude = lon
            }
            snapp.isSnappIdentified = false
            snapp.userCommentStatus = true
            snapp.snappType = snappType
            // Both files are built from the same full bytes of the image, read once for each. If
            // snappImage is null, neither read happens and each ParseFile receives null data.
            snapp.snappImage = ParseFile("photo.jpg", snappImage?.readBytes())
            snapp.thumbImage = ParseFile("thumbImage.jpg", snappImage?.readBytes())
            if (identifiedPlant != null) {
                // The field holds the result of toPointer, not the passed plant itself. When no
                // plant is given, the key stays unset.
                snapp.expertIdentifiedPlant = identifiedPlant.toPointer()
            }
            return snapp
        }
    }

}
