/*
 * Wraps a row of the Parse "Retailers" class in typed Kotlin properties. Each getter reads its key
 * from the ParseObject's data, and each setter writes it back; a null value removes the key rather
 * than storing null. Changes stay local until the object is saved through the Parse SDK. One field
 * is held only in memory, and the companion builds an unsaved sample retailer.
 */
package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseGeoPoint
import com.parse.ParseObject
import com.parse.ParseRelation
import java.util.UUID

/**
 * The registered class name ties this subclass to the "Retailers" class, so Parse queries on that
 * class return Retailer instances.
 */
@ParseClassName("Retailers")
class Retailer : ParseObject() {

    var zip: String?
        get() = getString("zip")
        set(value) {
            // A null assignment removes the key, so the getter then returns null. Every setter in
            // this class follows the same rule.
            value?.let { put("zip", it) } ?: remove("zip")
        }

    var products: ParseRelation<Product>?
        get() = getRelation("products")
        set(value) {
            value?.let { put("products", value) } ?: remove("products")
        }

    var city: String?
        get() = getString("city")
        set(value) {
            value?.let { put("city", value) } ?: remove("city")
        }

    var name: String?
        get() = getString("name")
        set(value) {
            value?.let { put("name", value) } ?: remove("name")
        }

    var latitude: Double?
        get() = getNumber("latitude") as? Double
        set(value) {
            value?.let { put("latitude", value) } ?: remove("latitude")
        }

    var phone: String?
        get() = getString("phone")
        set(value) {
            value?.let { put("phone", value) } ?: remove("phone")
        }

    var url: String?
        get() = getString("url")
        set(value) {
            value?.let { put("url", value) } ?: remove("url")
        }

    var longitude: Double?
        get() = getNumber("longitude") as? Double
        set(value) {
            value?.let { put("longitude", value) } ?: remove("longitude")
        }

    var state: String?
        get() = getString("state")
        set(value) {
            value?.let { put("state", value) } ?: remove("state")
        }

    var address: String?
        get() = getString("address")
        set(value) {
            value?.let { put("address", value) } ?: remove("address")
        }

    var country: String?
        get() = getString("country")
        set(value) {
            value?.let { put("country", value) } ?: remove("country")
        }

    var location: ParseGeoPoint?
        get() = getParseGeoPoint("location")
        set(value) {
            value?.let { put("location", value) } ?: remove("location")
        }

    var email: String?
        get() = getString("email")
        set(value) {
            value?.let { put("email", value) } ?: remove("email")
        }

    /**
     * This is a plain Kotlin field, not written into the ParseObject data, so it is never sent on
     * save. Callers must fill it in after fetching.
     */
    var distanceToUser: String? = null


    companion object {
        /**
         * Returns an unsaved retailer with a random UUID as its objectId, so two calls never share
         * an id. City and state are also random UUID strings.
         */
        fun fakeRetailer(): Retailer {
            val retailer = Retailer()
            retailer.objectId = UUID.randomUUID().toString()
            retailer.zip = "53323"
            // Assigning null runs the setter's remove branch, so the sample has no products key.
            retailer.products = null
            retailer.city = UUID.randomUUID().toString()
            retailer.name = "Sample Garden Centre"
            retailer.latitude = 53.112598
            retailer.phone = "+ 353 1 5550100"
            retailer.url = "https://www.garden-retailer.example/"
            retailer.longitude = -6.088623
            retailer.state = UUID.randomUUID().toString()
            retailer.address = "1 Sample Street"
            retailer.country = "Ireland"
            // The geopoint repeats the latitude and longitude set above, so code that reads either
            // form sees the same position.
            retailer.location = ParseGeoPoint(53.112598, -6.088623)
            retailer.email = "info@garden-retailer.example"
            return retailer
        }
    }

}
