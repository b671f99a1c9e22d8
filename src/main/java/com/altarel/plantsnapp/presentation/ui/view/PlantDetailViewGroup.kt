/*
 * Compound view that inflates a fixed detail layout into itself and fills its icon and title from
 * XML attributes. Callers can then set a description, or hide the whole group when there is no
 * text.
 */
package com.altarel.plantsnapp.presentation.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.altarel.plantsnapp.R

class PlantDetailViewGroup : FrameLayout {

    constructor(context: Context?) : super(context) {
        inflateAttr(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflateAttr(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateAttr(context, attrs)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        inflateAttr(context, attrs)
    }

    private fun inflateAttr(context: Context?, attrs: AttributeSet?) {
        inflate(context, R.layout.view_plant_detail, this)
        // Without attributes, as with the one-argument constructor, the icon and title keep
        // whatever the layout defines.
        if (attrs == null) return

        var categoryDrawable: Drawable? = null
        var title: String? = null

        val typedArray = context?.theme?.obtainStyledAttributes(attrs, R.styleable.PlantDetailViewGroup, 0, 0)

        try {
            // icon at index 0, title at index 1 of the PlantDetailViewGroup styleable
            categoryDrawable = typedArray?.getDrawable(R.styleable.PlantDetailViewGroup_plantDetailIcon)
            title = typedArray?.getString(R.styleable.PlantDetailViewGroup_plantDetailTitle)
        } finally {
            // Recycled in finally so the typed array is released even if reading an attribute
            // throws.
            typedArray?.recycle()
        }

        // Runs even when typedArray is null or an attribute is unset, so the icon or title is then
        // cleared to null.
        findViewById<AppCompatImageView>(R.id.categoryImageView).setImageDrawable(categoryDrawable)
        findViewById<TextView>(R.id.titleTextView).text = title
    }

    /**
     * Returns true when text was shown. Null hides the entire group, while an empty string still
     * shows it with a blank description.
     */
    fun setTextOrHide(text: String?): Boolean {
        return if (text != null) {
            findViewById<TextView>(R.id.descriptionTextView).text = text
            visibility = View.VISIBLE
            true
        } else {
            visibility = View.GONE
            false
        }
    }
}
