package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseRelation
import java.util.UUID

/**
 * Represents a Barcode object in database
 *
 * @property barcode String that represents the number encoded in a barcode
 * @property plant object that represents a plant
 * @property retailersGroup object that represents a group of retailers groups
 * @property isPromoCode defines if the barcode has a promo code
 * @property retailersGroups a relation containing a group of retailers groups
 * @property retailersGroupsResult Represents a list of RetailersGroup retrieved from db
 *
 * @property retailersGroupCount gets the count of retrieved retailers groups without repetition
 */
@ParseClassName("Barcode")
class Barcode : ParseObject() {

    var barcode
        get() = getString("barcode")
        set(value) = value?.let { put("barcode", value) } ?: kotlin.run { remove("barcode") }

    var plant
        get() = getParseObject("plant") as? Plant
        set(value) = value?.let { put("plant", value) } ?: kotlin.run { remove("plant") }

    var retailersGroup
        get() = getParseObject("retailersGroup") as? RetailersGroup
        set(value) = value?.let { put("retailersGroup", value) } ?: kotlin.run { remove("retailersGroup") }

    /**
     * getBoolean yields false for a missing field, so absent and false read the same.
     */
    var isPromoCode: Boolean?
        get() = getBoolean("isPromoCode")
        set(value) = value?.let { put("isPromoCode", value) } ?: kotlin.run { remove("isPromoCode") }

    var retailersGroups: ParseRelation<RetailersGroup>?
        get() = getRelation<RetailersGroup>("retailersGroups")
        set(value) = value?.let { put("retailersGroups", value) } ?: kotlin.run { remove("retailersGroups") }

    var retailersGroupsResult: MutableList<RetailersGroup> = mutableListOf<RetailersGroup>()

    /**
     * Counts distinct objectIds in retailersGroupsResult, so a group fetched twice counts once; an
     * empty list gives 0.
     */
    val retailersGroupCount
        get() = run {
            val seenIds = HashSet<String>()
            val uniqueList = mutableListOf<RetailersGroup>()
            for (item in retailersGroupsResult) {
                // HashSet.add returns false for an objectId already seen, which is what drops the
                // repeat.
                if(seenIds.add(item.objectId)) {
                    uniqueList.add(item)
                }
            }
            return@run uniqueList.size
        }

    companion object {
        /**
         * Builds an unsaved Barcode with a random UUID as objectId, so it never matches a stored
         * row.
         */
        fun createFakeBarCode(barcode: String): Barcode {
            val fakeBarcode = Barcode()
            fakeBarcode.objectId = UUID.randomUUID().toString()
            fakeBarcode.barcode = barcode
            fakeBarcode.plant = Plant.createFakePlant()
            fakeBarcode.retailersGroup = RetailersGroup.createFakeRetailersGroup(true, false, true)
            return fakeBarcode
        }
    }

}
