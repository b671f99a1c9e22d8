/*
 * Maps the Parse MyPlant class, linking a plant, snapp, barcode, user, region, retailer and
 * retailers group, and stores a list-type string under the key list. isSelected and show are kept
 * only on the instance and are never saved. The two URL getters read through the linked snapp and
 * return null instead of throwing. The companion defines the list-type constants and builds
 * randomized samples.
 */
package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseObject
import java.util.Random
import java.util.UUID

@ParseClassName("MyPlant")
class UserPlant : ParseObject() {
    var isSelected = false
    var show = false

    var barcode: Barcode?
        get() = getParseObject("barcode") as? Barcode
        set(value) = value?.let {put("barcode", it)} ?: remove("barcode")

    var snapp: Snapp?
        get() = getParseObject("snapp") as? Snapp
        set(value) = value?.let {put("snapp", it)} ?: remove("snapp")

    var plant: Plant?
        get() = getParseObject("plant") as? Plant
        set(value) = value?.let {put("plant", it)} ?: remove("plant")

    var user: User?
        get() = getParseObject("user") as? User
        set(value) = value?.let {put("user", it)} ?: remove("user")

    var region: Region?
        get() = getParseObject("region") as? Region
        set(value) = value?.let {put("region", it)} ?: remove("region")

    var status: String?
        get() = getString("list")
        set(value) = value?.let {put("list", it)} ?: remove("list")

    var retailer: Retailer?
        get() = getParseObject("retailer") as? Retailer
        set(value) = value?.let {put("retailer", it)} ?: remove("retailer")

    var retailersGroup: RetailersGroup?
        get() = getParseObject("retailersGroup") as? RetailersGroup
        set(value) = value?.let {put("retailersGroup", it)} ?: remove("retailersGroup")

    var otherRetailer: String?
        get() = getString("otherUserSpecifiedRetailer")
        set(value) = value?.let {put("otherUserSpecifiedRetailer", it)} ?: remove("otherUserSpecifiedRetailer")

    /**
     * Null when there is no snapp or no thumbnail, or when reading the nested fields throws; any
     * exception is swallowed, so callers get null.
     */
    val snappThrumbPhotoUrl: String?
        get() {
            var url: String?=null
            try {
                url = snapp?.thumbImage?.url
            } catch (ignored: Exception) {}
            return url
        }

    val snappPhotoUrl: String?
        get() {
            var url: String?=null
            try {
                url = snapp?.snappImage?.url
            } catch (ignored: Exception) {}
            return url
        }

    /**
     * Plain holder of ids: plantId is required, while the barcode id, the retailer id and the
     * free-text retailer may be null.
     */
    class UserPlantForSave(var plantId: String, var barcodeId: String?, var retailerId: String?,var otherRetailer:String?)

    companion object {
        const val GENERAL = "general"
        const val WISHLIST = "wishlist"
        const val MY_PLANT = "carecal"

        /**
         * nextInt(3) gives 0, 1 or 2, which map to carecal, wishlist and general, so each list
         * type comes out about equally often. The caller's ids replace the random ids on the
         * sample plant and user, so lookups by those ids match.
         */
        fun createFakeUserPlant(userId: String, plantId: String): UserPlant{
            val rnd = Random()
            val listType = when(rnd.nextInt(3)){
                0 -> MY_PLANT
                1 -> WISHLIST
                else -> GENERAL
            }
            val userPlant = UserPlant().apply {
                objectId = UUID.randomUUID().toString()
                plant = Plant.createFakePlant().apply {
                    objectId = plantId
                }
                user = User.createFakeUser().apply {
                    objectId = userId
                }
                region = Region.createFakeRegion()
                status = listType
            }
            return userPlant
        }
    }
}
