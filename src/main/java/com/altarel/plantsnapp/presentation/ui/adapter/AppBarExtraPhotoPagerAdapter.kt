/*
 * Pages through a strip of extra plant photos, one full-size image view per entry, with a single
 * placeholder page when there are none. Each page view is also its own key, so destroyItem just
 * removes it. Photos are appended in place to the list passed in. Because every page reports
 * POSITION_NONE, each append rebuilds all pages.
 */
package com.altarel.plantsnapp.presentation.ui.adapter

import android.support.v4.view.PagerAdapter
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import com.altarel.plantsnapp.presentation.util.ext.loadPlantDetailImageByUrl

class AppBarExtraPhotoPagerAdapter(var items: MutableList<SnappExtraPhoto>,
                                   val photoClickListener: PhotoClickListener? = null,
                                   var plantId: String? = null)
    : PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    // An empty list still shows a single placeholder page
    override fun getCount(): Int {
        return if (items.isEmpty()) {
            1
        } else {
            items.size
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    // Pages are rebuilt on every data change, so the placeholder page gives way to a photo.
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        val imageView = AppCompatImageView(container.context)
        imageView.layoutParams = layoutParams
        // Past the end of the list, as on the placeholder page, getOrNull yields null and the
        // loader is given a null url.
        imageView.loadPlantDetailImageByUrl(items.getOrNull(position)?.image?.url)
        // The click listener is attached only if plantId is set when the page is built, and it
        // reports the plant id rather than the photo.
        if (plantId != null) {
            imageView.setOnClickListener {
                photoClickListener?.click(plantId!!)
            }
        }
        container.addView(imageView)
        return imageView
    }

    fun addPhoto(extraPhoto: SnappExtraPhoto) {
        this.items.add(extraPhoto)
        notifyDataSetChanged()
    }

    fun addPhotos(extraPhotos: List<SnappExtraPhoto>) {
        this.items.addAll(extraPhotos)
        notifyDataSetChanged()
    }

    interface PhotoClickListener {
        fun click(plantId: String)
    }
}
