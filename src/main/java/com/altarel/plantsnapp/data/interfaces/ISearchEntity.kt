/*
 * Requires every search result to be both Parcelable and Serializable.
 */
package com.altarel.plantsnapp.data.interfaces

import android.os.Parcelable
import java.io.Serializable

interface ISearchEntity : Parcelable, Serializable {
}
