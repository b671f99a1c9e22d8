/*
 * Gson-mapped photo record holding an id and a URL that can travel through Android Parcels. The
 * Parcel constructor reads the two strings in the order writeToParcel writes them.
 */
package com.altarel.plantsnapp.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.UUID

class Photo(@SerializedName("objectId")val id: String?,
            @SerializedName("url")val url: String?) : Parcelable {

    /**
     * The order must match writeToParcel: id first, then url.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Photo> = object : Parcelable.Creator<Photo> {
            override fun createFromParcel(source: Parcel): Photo = Photo(source)
            // Creates an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<Photo?> = arrayOfNulls(size)
        }


        /**
         * Returns a photo with a random UUID id and a fixed URL; nothing is stored.
         */
        fun createFakePhoto(): Photo {
            return Photo(UUID.randomUUID().toString(),
                    "http://www.keenthemes.com/preview/metronic/theme/assets/global/plugins/jcrop/demos/demo_files/image1.jpg")
        }
    }
}
