/*
 * Wraps a Parse "Region" record: a name, a hemisphere string, a subscription currency pointer and
 * a relation to ZipCode records. Each setter removes its key when given null. RegionPointer is the
 * Gson shape that Product.getRegionsPointer parses stored pointers into.
 */
package com.altarel.plantsnapp.data.entity

import com.google.gson.annotations.SerializedName
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseRelation
import java.util.UUID

@ParseClassName("Region")
class Region : ParseObject() {
    val regionName: String? get() = getString("regionName")

    fun setRegionName(value: String?) = value?.let { put("regionName", it) } ?: remove("regionName")

    fun setSubscriptionCurrency(value: SubscriptionCurrency?) = value?.let { put("subscriptionCurrency", it) } ?: remove("subscriptionCurrency")

    /**
     * as? gives null if the key is missing or holds something other than a SubscriptionCurrency.
     */
    fun getSubscriptionCurrency(): SubscriptionCurrency? = getParseObject("subscriptionCurrency") as? SubscriptionCurrency

    fun getZipCodes(): ParseRelation<ZipCode>? = getRelation("zipCodes")

    fun setZipCodes(value: ParseRelation<ZipCode>?) = value?.let { put("zipCodes", it) } ?: remove("zipCodes")

    val hemisphere: String? get() = getString("hemisphere")

    fun setHemisphere(value: String?) = value?.let { put("hemisphere", it) } ?: remove("hemisphere")

    companion object {
        // Expected values of the "hemisphere" field; the hemisphere property returns the raw
        // string without checking it against these.
        const val NORTH = "northernHemisphere"
        const val SOUTH = "southernHemisphere"

        // Returns an unsaved Region with a random objectId, the name "United States" and a fake
        // currency. setZipCodes(null) removes the zipCodes key.
        fun createFakeRegion(): Region {
            return Region().apply {
                val zipCodes = ArrayList<ZipCode>()
                for (i in 0..9) {
                    zipCodes.add(ZipCode.createFakeZipCode())
                }
                objectId = UUID.randomUUID().toString()
                setRegionName("United States")
                setSubscriptionCurrency(SubscriptionCurrency.createFakeCurrency())
                setZipCodes(null)
            }
        }
    }

    class RegionPointer {
        @SerializedName("objectId")
        var objectId: String? = null

        constructor(objectId: String?) {
            this.objectId = objectId
        }
    }
}
