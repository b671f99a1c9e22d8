/*
 * Wraps a Parse "PlantPhoto" record: a plant id, an approval flag, and full and thumbnail image
 * files. Each setter removes its key when given null.
 */
package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject

@ParseClassName("PlantPhoto")
class PlantPhoto : ParseObject() {
    val plantId: String? get() = getString("plantId")

    fun setPlantId(value: String?) = value?.let { put("plantId", it) } ?: remove("plantId")

    /**
     * getBoolean reads a missing key as false, so a null is never returned.
     */
    fun isApproved(): Boolean? = getBoolean("isApproved")

    fun setApproved(value: Boolean?) = value?.let { put("isApproved", it) } ?: remove("isApproved")

    var plantImage: ParseFile? get() = getParseFile("plantImage")
        set(value) = value?.let { put("plantImage", it) } ?: remove("plantImage")


    var thumbImage: ParseFile? get() = getParseFile("thumbImage")
        set(value) = value?.let { put("thumbImage", it) } ?: remove("thumbImage")

}
