/*
 * Wraps a row of the Parse "RetailersGroup" class in typed properties. Getters read keys from the
 * ParseObject, and setters write them back or remove the key on null. A nested class carries a
 * group's objectId for Gson serialization. The companion assembles an unsaved sample group whose
 * flags come from its arguments.
 */
package com.altarel.plantsnapp.data.entity

import com.google.gson.annotations.SerializedName
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import java.io.File
import java.util.UUID
import org.json.JSONArray

@ParseClassName("RetailersGroup")
class RetailersGroup : ParseObject() {

    /**
     * This is a plain Gson-serializable holder, not a ParseObject. The annotation fixes its JSON
     * key as "objectId".
     */
    class RetailersGroupPointer(objectId: String?) {
        @SerializedName("objectId")
        var objectId: String? = objectId
    }

    /**
     * getBoolean returns a primitive boolean, so this getter never yields null. A missing key
     * reads as false. The same holds for isDefault and isPartner.
     */
    var hasStripeSubscription: Boolean?
        get() = getBoolean("hasStripeSubscription")
        set(value) {
            value?.let { put("hasStripeSubscription", value) } ?: remove("hasStripeSubscription")
        }

    var logo: ParseFile?
        get() = getParseFile("logo")
        set(value) {
            value?.let { put("logo", value) } ?: remove("logo")
        }

    var name: String?
        get() = getString("name")
        set(value) {
            value?.let { put("name", value) } ?: remove("name")
        }

    var isDefault: Boolean?
        get() = getBoolean("isDefault")
        set(value) {
            value?.let { put("isDefault", value) } ?: remove("isDefault")
        }

    var isPartner: Boolean?
        get() = getBoolean("isPartner")
        set(value) {
            value?.let { put("isPartner", value) } ?: remove("isPartner")
        }

    var regions: JSONArray?
        get() = getJSONArray("regions")
        set(value) {
            value?.let { put("regions", value) } ?: remove("regions")
        }

    var url: String?
        get() = getString("url")
        set(value) {
            value?.let { put("url", value) } ?: remove("url")
        }

    /**
     * The Kotlin name differs from the stored key. Reads and writes go to "freeTrialIdGoogle".
     */
    var trialIdentificator: String?
        get() = getString("freeTrialIdGoogle")
        set(value) {
            value?.let { put("freeTrialIdGoogle", value) } ?: remove("freeTrialIdGoogle")
        }

    companion object {
        /**
         * Builds an in-memory group with a random UUID objectId. The three flags are copied
         * straight into hasStripeSubscription, isDefault and isPartner.
         */
        fun createFakeRetailersGroup(hasSubscription: Boolean, isDefaultRetailer: Boolean, isRetailerPartner: Boolean): RetailersGroup {
            val fakeRegionsArray = mutableListOf<Region>()
            for (i in 0 until 10) {
                val region = Region.createFakeRegion()
                fakeRegionsArray.add(region)
            }
            val fakeGroup = RetailersGroup()
            fakeGroup.objectId = UUID.randomUUID().toString()
            fakeGroup.name = "Sample Nursery"
            fakeGroup.hasStripeSubscription = hasSubscription
            // The logo wraps a local File built from this path string. The file's bytes are only
            // touched if the ParseFile is later saved.
            fakeGroup.logo = ParseFile(File("https://media.example/photos/sample_logo.jpg"))
            fakeGroup.isDefault = isDefaultRetailer
            fakeGroup.isPartner = isRetailerPartner
            // Assigning null removes the regions key, so the group's regions getter returns null.
            fakeGroup.regions = null
            return fakeGroup
        }
    }
}
