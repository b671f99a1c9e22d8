/*
 * Shows plant photos in a pager, building one full-size image view per photo and using that view
 * as the page's key; with an empty list it still offers one placeholder page.
 */
package com.altarel.plantsnapp.presentation.ui.adapter

import android.support.v4.view.PagerAdapter
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.data.entity.PlantPhoto
import com.altarel.plantsnapp.presentation.util.ext.loadPlantDetailImageByUrl

/**
 * getItemPosition is not overridden, so PagerAdapter's default treats pages already built as
 * unchanged; items can be reassigned, but no notify call is made here.
 */
class AppBarPhotoPagerAdapter(var items: List<PlantPhoto>)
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

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        val imageView = AppCompatImageView(container.context)
        imageView.layoutParams = layoutParams
        // On the placeholder page getOrNull yields null, so the loader receives a null url.
        imageView.loadPlantDetailImageByUrl(items.getOrNull(position)?.plantImage?.url)
        container.addView(imageView)
        return imageView
    }

}
