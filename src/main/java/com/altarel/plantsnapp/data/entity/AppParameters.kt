/*
 * Parse object holding app-wide parameters, stored by key.
 */
package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseObject

/**
 * Represents a parameter stored in parse server
 */
@ParseClassName("AppParameters")
class AppParameters : ParseObject() {

    /**
     * Reads 0 when the key is absent; setting null removes the key.
     */
    var signupCredits: Int?
        get() = getInt("signupCredits")
        set(value) = value?.let { put("signupCredits", value) } ?: kotlin.run { remove("signupCredits") }
}
