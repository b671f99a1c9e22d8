/*
 * Links a retailers group and a plant category to a JSON array of products in the Parse class
 * "RetailersGroupProducts". Each property reads or writes one key on the ParseObject, and a null
 * value removes the key. The companion assembles an unsaved sample that holds a sample group and
 * empty category and product data.
 */
package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseObject
import org.json.JSONArray

@ParseClassName("RetailersGroupProducts")
class RetailersGroupProducts : ParseObject() {

    var retailersGroup: RetailersGroup?
        get() = getParseObject("retailersGroup") as? RetailersGroup
        set(value) {
            value?.let { put("retailersGroup", value) } ?: remove("retailersGroup")
        }

    var category: CategoryPlants?
        get() = getParseObject("category") as? CategoryPlants
        set(value) {
            value?.let { put("category", value) } ?: remove("category")
        }

    var products: JSONArray?
        get() = getJSONArray("products")
        set(value) {
            value?.let { put("products", value) } ?: remove("products")
        }


    companion object {
        /**
         * The sample group has all three flags set to false. The category is a new, empty
         * CategoryPlants, and products is an empty JSONArray, so the key is present but holds no
         * items.
         */
        fun createFakeRetailerProducst(): RetailersGroupProducts {

            val fakeProducts = RetailersGroupProducts()
            fakeProducts.retailersGroup = RetailersGroup.createFakeRetailersGroup(false, false, false)
            fakeProducts.category = CategoryPlants()
            fakeProducts.products = JSONArray()
            return fakeProducts
        }
    }

}
