/*
 * Maps a Parse zip-code row onto nullable Kotlin properties, including an optional link to a
 * Region object. Every setter stores its key on a value and removes the key on null, and each
 * getter reads the same key back. Note that country is stored under the key "county", so queries
 * must use that key. A companion factory fills an instance with random coordinates and code for
 * use without the backend.
 */
package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseObject
import java.util.Random
import java.util.UUID

@ParseClassName("ZipCodes")
class ZipCode: ParseObject() {

    var country: String?
        get() = getString("county")
        set(value){
            if (value != null) {
                put("county", value)
            } else {
                remove("county")
            }
        }
    var city: String?
        get() = getString("city")
        set(value){
            if (value != null) {
                put("city", value)
            } else {
                remove("city")
            }
        }
    var lat: Double?
        get() = getDouble("latitude")
        set(value){
            if (value != null) {
                put("latitude", value)
            } else {
                remove("latitude")
            }
        }
    var zipCode: String?
        get() = getString("zipCode")
        set(value){
            if (value != null) {
                put("zipCode", value)
            } else {
                remove("zipCode")
            }
        }
    var lon: Double?
        get() = getDouble("longitude")
        set(value){
            if (value != null) {
                put("longitude", value)
            } else {
                remove("longitude")
            }
        }
    var state: String?
        get() = getString("state")
        set(value){
            if (value != null) {
                put("state", value)
            } else {
                remove("state")
            }
        }
    var region: Region?
        get() = getParseObject("region") as? Region
        set(value){
            if (value != null) {
                put("region", value)
            } else {
                remove("region")
            }
        }
    var stateCode: String?
        get() = getString("stateCode")
        set(value){
            if (value != null) {
                put("stateCode", value)
            } else {
                remove("stateCode")
            }
        }

    companion object {
        fun createFakeZipCode(): ZipCode{
            val random = Random()
            val code = ZipCode()
            code.objectId = UUID.randomUUID().toString()
            code.country = "United States"
            code.city = "Washington"
            // nextDouble gives a value in [0, 1), so lat and lon always land near the origin
            // rather than at a real location.
            code.lat = random.nextDouble()
            // nextInt(100000) gives 0 to 99999 without zero padding, so a draw of 42 becomes "42".
            code.zipCode = random.nextInt(100000).toString()
            code.lon = random.nextDouble()
            code.state = "Washington DC"
            // On a fresh object this routes to remove and leaves no region key.
            code.region = null
            code.stateCode = "WA"
            return code
        }
    }
}
