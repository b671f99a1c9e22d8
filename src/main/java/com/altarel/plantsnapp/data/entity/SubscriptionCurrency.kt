package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseObject
import java.util.UUID

@ParseClassName("SubscriptionCurrency")
class SubscriptionCurrency : ParseObject() {

    /**
     * Read and written under "name", so a value set here is what the getter returns.
     */
    var name: String?
        get() = getString("name")
        set(value) = value?.let { put("name", it) } ?: remove("name")

    companion object {
        fun createFakeCurrency():SubscriptionCurrency {
            return SubscriptionCurrency().apply {
                objectId = UUID.randomUUID().toString()
                name = "US Dollar"
            }
        }
    }
}
