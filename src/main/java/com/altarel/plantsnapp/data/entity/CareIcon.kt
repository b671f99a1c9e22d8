package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject

/**
 * Represents an Care Icon object in database
 *
 * @property name String that represents the icon name
 * @property icon file with the icon
 */
@ParseClassName("CareIcon")
class CareIcon : ParseObject() {

    var name
        get() = getString("name")
        set(value) = value?.let { put("name", value) } ?: kotlin.run { remove("name") }

    /**
     * Assigning null removes the field instead of storing null, and the same holds for every
     * setter in these classes.
     */
    var icon: ParseFile?
        get() = getParseFile("icon")
        set(value) = value?.let { put("icon", value) } ?: kotlin.run { remove("icon") }

}
