/*
 * Parse object holding a plant category's care texts, icon, months and category, each property
 * mapped to a stored key; assigning null removes the key.
 */
package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseObject
import org.json.JSONArray

/**
 * Represents an CategoryCareInfo object in database
 */
@ParseClassName("CategoryCareInfo")
class CategoryCareInfo : ParseObject() {

    /**
     * CareInfo uses this text for its months overview when the genus text is null.
     */
    var alexa
        get() = getString("alexa")
        set(value) = value?.let { put("alexa", value) } ?: kotlin.run { remove("alexa") }

    var careField1
        get() = getString("careField1")
        set(value) = value?.let { put("careField1", value) } ?: kotlin.run { remove("careField1") }

    var careField2
        get() = getString("careField2")
        set(value) = value?.let { put("careField2", value) } ?: kotlin.run { remove("careField2") }

    var careField3
        get() = getString("careField3")
        set(value) = value?.let { put("careField3", value) } ?: kotlin.run { remove("careField3") }

    /**
     * Stored under the key categoryId yet holds a CategoryPlants object; a stored value of another
     * type reads as null.
     */
    var category
        get() = getParseObject("categoryId") as? CategoryPlants
        set(value) = value?.let { put("categoryId", value) } ?: kotlin.run { remove("categoryId") }

    var careDescription
        get() = getString("careDescription")
        set(value) = value?.let { put("careDescription", value) } ?: kotlin.run { remove("careDescription") }

    var careDetails
        get() = getString("careDetails")
        set(value) = value?.let { put("careDetails", value) } ?: kotlin.run { remove("careDetails") }

    /**
     * Stored under monthId; getJSONArray yields null when the key is absent or holds no array.
     */
    var months: JSONArray?
        get() = getJSONArray("monthId")
        set(value) = value?.let { put("monthId", value) } ?: kotlin.run { remove("monthId") }

    var careIcon
        get() = getParseObject("icon") as? CareIcon
        set(value) = value?.let { put("icon", value) } ?: kotlin.run { remove("icon") }
}
