package com.altarel.plantsnapp.data.entity

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * Hold all information regarding care for a specific user plant
 *
 * @property userPlant holds the specific user plant data
 * @property month holds the month care object
 * @property genus holds the genus plant object
 * @property genusCareInfo holds the specific care information for a genus
 * @property categoryCareInfo holds the specific care information for a category
 * @property careStatus holds the care status from parse
 */
class CareInfo(
    var userPlant: UserPlant? = null,
    var month: Month? = null,
    var monthIndex: Int? = null,
    var genus: GenusPlants? = null,
    var genusCareInfo: GenusCareInfo? = null,
    var categoryCareInfo: CategoryCareInfo? = null,
    var careStatus: CareStatus? = null
) : Parcelable {

    var monthsOverviewString: String? = null
    var tryThisString: String? = null
    var recommendationString: String? = null
    var actionsString: String? = null
    var careIconUrlString: String? = null

    /**
     * Fallback order is the explicit string, then genus care info, then category care info; the
     * genus value wins whenever both are present.
     */
    val monthsOverview
        get() = monthsOverviewString
            ?: genusCareInfo?.alexa
            ?: categoryCareInfo?.alexa

    val tryThisDescription
        get() = tryThisString
            ?: genusCareInfo?.careField1
            ?: categoryCareInfo?.careField1

    val recommendation
        get() = recommendationString
            ?: genusCareInfo?.careField2
            ?: categoryCareInfo?.careField2

    val actions
        get() = actionsString
            ?: genusCareInfo?.careField3
            ?: categoryCareInfo?.careField3

    val careIconUrl
        get() = careIconUrlString
            ?: genusCareInfo?.careIcon?.icon?.url
            ?: categoryCareInfo?.careIcon?.icon?.url

    /**
     * Fields must be read in exactly the order writeToParcel writes them; month, genus and both
     * care info objects are not parcelled and come back null.
     */
    constructor(source: Parcel) : this() {
        userPlant = source.readParcelable(UserPlant::class.java.classLoader)

        monthIndex = source.readValue(Int::class.java.classLoader) as Int?

        careStatus = source.readParcelable(CareStatus::class.java.classLoader)

        monthsOverviewString = source.readString()
        tryThisString = source.readString()
        recommendationString = source.readString()
        actionsString = source.readString()
        careIconUrlString = source.readString()
    }

    /**
     * Copies the resolved fallback texts into the plain string fields before dropping the objects
     * they came from, so the getters still return the same values after parcelling. Calling it
     * twice is harmless because the strings are already set. The month stays: ticking a care saves
     * its status against it.
     */
    fun simplifyModel() {
        genus = null
        monthsOverviewString = monthsOverview
        tryThisString = tryThisDescription
        recommendationString = recommendation
        actionsString = actions
        careIconUrlString = careIconUrl
        genusCareInfo = null
        categoryCareInfo = null
    }

    /**
     * Two CareInfo values are equal when they have the same plant objectId and monthIndex, even if
     * their care status or texts differ.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other is CareInfo -> return userPlant?.plant?.objectId == other.userPlant?.plant?.objectId &&
                    monthIndex == other.monthIndex
            else -> false
        }
    }

    override fun hashCode(): Int {
        val userPlantId = userPlant?.plant?.objectId?.hashCode() ?: 0
        val monthIndexHashcode = monthIndex?.hashCode() ?: 0
        // Kept consistent with equals by hashing only the plant objectId and monthIndex; a missing
        // part adds 0.
        return userPlantId + monthIndexHashcode
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(userPlant, 0)

        writeValue(monthIndex)

        writeParcelable(careStatus, 0)

        writeString(monthsOverviewString)
        writeString(tryThisString)
        writeString(recommendationString)
        writeString(actionsString)
        writeString(careIconUrlString)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CareInfo> = object : Parcelable.Creator<CareInfo> {
            override fun createFromParcel(source: Parcel): CareInfo = CareInfo(source)
            override fun newArray(size: Int): Array<CareInfo?> = arrayOfNulls(size)
        }

        fun createFakeCareInfo(): CareInfo {
            val month = Month.createFakeMonth()
            val careInfo = CareInfo()
            careInfo.month = month
            careInfo.careStatus = CareStatus.createFakeCareStatus()
            return careInfo
        }
    }
}
