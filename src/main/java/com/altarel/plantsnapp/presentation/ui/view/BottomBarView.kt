/*
 * Custom LinearLayout bottom bar that inflates one clickable icon item per BottomIcon. It swaps
 * each item's background between the active and passive drawables to show which tab is selected.
 * Space children from the layout are kept as spacers and skipped whenever items are counted or
 * indexed, so item tags and bottomItems both follow the order of non-Space children. The selected
 * position is saved with the view state and reapplied on restore, which needs setBottomIcons to
 * have run first.
 */
package com.altarel.plantsnapp.presentation.ui.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v4.widget.Space
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.util.ext.updateVisibility

import kotlin.jvm.JvmField

class BottomBarView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Index of the selected tab, matched against item tags; it is the only value kept across state
     * restores.
     */
    private var position = 0

    private var bottomItems = mutableListOf<BottomIcon>()

    /**
     * Replaces all icon items but keeps Space children. The views to remove are collected into a
     * list first, so removing them does not shift the indexes being read.
     */
    fun setBottomIcons(vararg bottomIcons: BottomIcon) {
        (0 until childCount).map { getChildAt(it) }.filter { it !is Space }.forEach { removeView(it) }
        bottomItems.clear()
        bottomItems.addAll(bottomIcons)
        bottomItems.forEach {
            addBottomIcon(it)
        }
    }

    /**
     * Marks the item whose tag equals position as active and every other item as passive.
     * bottomItems[index] pairs with the index-th non-Space child, so both must have the same
     * count, and a position with no matching tag leaves every item passive.
     */
    fun selectTabByPosition(position: Int) {
        this.position = position
        (0 until childCount).map { getChildAt(it) }
            .filter { it !is Space }
            .forEachIndexed { index, view ->
                setSelectedItem(view.tag == position, bottomItems[index], view)
            }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return SavedState(superState).apply {
            position = this@BottomBarView.position
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        val superState = state.superState
        super.onRestoreInstanceState(superState)

        position = state.position
        selectTabByPosition(position)
    }

    private fun addBottomIcon(bottomIcon: BottomIcon) {
        val view = LayoutInflater.from(context).inflate(R.layout.item_bottom_icon, this, false)
        setSelectedItem(false, bottomIcon, view)

        // The tag is the count of non-Space children before this one is added, so three icons get
        // tags 0, 1 and 2 even with Spaces around them.
        view.tag = getNextPosition()
        view.setOnClickListener {
            bottomIcon.onClick.invoke()
        }
        addView(view)
    }

    private fun setSelectedItem(selected: Boolean, item: BottomIcon, view: View) {
        val iconView = view.findViewById<AppCompatImageView>(R.id.bottomIconImageView)
        iconView.background = ContextCompat.getDrawable(
            view.context,
            if (selected) item.iconActiveRes else item.iconPassiveRes
        )
    }

    private fun getNextPosition(): Int {
        return (0 until childCount).map { getChildAt(it) }
            .filter { it !is Space }
            .size
    }

    /**
     * Uses raw child index 3, which counts Space children too, so the fourth child must be an icon
     * item holding the badge view.
     */
    fun showMessageBadge(hasNewMessages: Boolean) {
        val badge = this.getChildAt(3).findViewById<AppCompatImageView>(R.id.bottomIconBadgeImageView)
        badge.updateVisibility(hasNewMessages)
    }

    /**
     * Writes and reads position after the parent state; the parcel constructor must read fields in
     * the same order that writeToParcel writes them.
     */
    private class SavedState : BaseSavedState {
        var position: Int = 0

        constructor(superState: Parcelable) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            position = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(position)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class BottomIcon(
        var iconActiveRes: Int,
        var iconPassiveRes: Int,
        var onClick: () -> Unit
    )

}
