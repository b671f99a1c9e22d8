/*
 * A clickable text span that opens its url through CustomTabsHelper instead of the default view
 * intent. It draws the link text in white with no underline. The parcel constructor and CREATOR
 * let the span be rebuilt from a Parcel.
 */
package com.altarel.plantsnapp.presentation.util.customtabs

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

class CustomTabsURLSpan : URLSpan {

    constructor(url: String) : super(url)

    protected constructor(parcel: Parcel) : super(parcel)

    override fun onClick(widget: View) =
            CustomTabsHelper.openCustomTab(widget.context, url)

    /**
     * ds may be null, so each paint setting is skipped when no paint is given.
     */
    override fun updateDrawState(ds: TextPaint?) {
        ds?.color = Color.parseColor("#ffffff")
        ds?.isUnderlineText = false
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        /**
         * Builds spans from a parcel through the protected constructor. newArray returns an array
         * of nulls of the requested size.
         */
        val CREATOR: Parcelable.Creator<CustomTabsURLSpan?> =
                object : Parcelable.Creator<CustomTabsURLSpan?> {
                    override fun createFromParcel(source: Parcel): CustomTabsURLSpan {
                        return CustomTabsURLSpan(source)
                    }

                    override fun newArray(size: Int): Array<CustomTabsURLSpan?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
