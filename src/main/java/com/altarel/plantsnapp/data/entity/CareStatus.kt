package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseObject
import java.util.Random

/**
 * Represents an Care Status object in database
 *
 * @property user represents a user
 * @property plant represents a plant
 * @property month represents a month
 * @property isComplete represents if is or not completed a care for a plant
 */
@ParseClassName("CareStatus")
class CareStatus : ParseObject() {

    var user
        get() = getParseObject("user") as? User
        set(value) = value?.let { put("user", value) } ?: kotlin.run { remove("user") }

    var plant
        get() = getParseObject("plant") as? Plant
        set(value) = value?.let { put("plant", value) } ?: kotlin.run { remove("plant") }

    var month
        get() = getParseObject("month") as? Month
        set(value) = value?.let { put("month", value) } ?: kotlin.run { remove("month") }

    /**
     * Stored under the "done" field, not "isComplete"; a missing field reads as false.
     */
    var isComplete: Boolean?
        get() = getBoolean("done")
        set(value) = value?.let { put("done", value) } ?: kotlin.run { remove("done") }

    companion object {
        fun createFakeCareStatus(): CareStatus {
            val random = Random()
            val careStatus = CareStatus()
            careStatus.plant = Plant.createFakePlant()
            careStatus.month = Month.createFakeMonth()
            careStatus.user = User.createFakeUser()
            careStatus.isComplete = random.nextBoolean()
            return careStatus
        }
    }

}
