/*
 * Plain Gson-mapped icon record (id, name, URL) that can be passed through Android Parcels.
 * writeToParcel and the Parcel constructor handle the three strings in the same order: id, then
 * iconName, then url.
 */
package com.altarel.plantsnapp.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.UUID

class Icon(@SerializedName("objectId")val id: String?,
            @SerializedName("IconName")val iconName: String?,
            @SerializedName("URL")val url: String?) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * put values into the wrong fields.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(iconName)
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Icon> = object : Parcelable.Creator<Icon> {
            override fun createFromParcel(source: Parcel): Icon = Icon(source)
            // Creates an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<Icon?> = arrayOfNulls(size)
        }

        /**
         * Returns an icon with a random UUID id and a fixed name and URL.
         */
        fun createFakeIcon(): Icon {
            return Icon(UUID.randomUUID().toString(),
                    "action",
                    "http://www.keenthemes.com/preview/metronic/theme/assets/global/plugins/jcrop/demos/demo_files/image1.jpg")
        }
    }
}
