/*
 * Lists retailers on the auto-loading base adapter and can recompute each retailer's distance from
 * a user location. calculateNewDistances walks itemList, writes a miles string into each
 * retailer's distanceToUser through getDistanceBetween, and then redraws every row. Binding passes
 * the click listener and a flag that is false only for the last item in itemList.
 */
package com.altarel.plantsnapp.presentation.ui.adapter

import android.location.Location
import android.view.LayoutInflater
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.presentation.ui.adapter.holder.LocalRetailerHolder
import com.altarel.plantsnapp.presentation.util.pagination.AutoLoadingRecyclerViewAdapter
import java.text.DecimalFormat

class LocalRetailersAdapter(
    protected var retailersClickListener: RetailersClickListener,
    private val emptyText: String?
): AutoLoadingRecyclerViewAdapter<LocalRetailerHolder, Retailer>(EmptyItem(emptyText)){
    override fun onNestedCreateViewHolder(parent: ViewGroup, viewType: Int): LocalRetailerHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_local_retailer, parent, false)
        return LocalRetailerHolder(view)
    }


    override fun onNestedBindViewHolder(holder: LocalRetailerHolder, position: Int) {
        holder.bindView(itemList[position], retailersClickListener, position != itemList.size-1)
    }

    /**
     * A retailer with no latitude or longitude keeps no distance.
     */
    fun calculateNewDistances(currentLocation: Location?){
        itemList.forEach {
            if (it.latitude == null || it.longitude == null) return@forEach
            val retailerLoc = Location(it.name).apply {
                // The null check above is what keeps these !! from throwing.
                latitude = it.latitude!!
                longitude = it.longitude!!
            }

            // A null currentLocation sets distanceToUser to null for every retailer that has
            // coordinates, which clears any earlier value.
            it.distanceToUser = getDistanceBetween(currentLocation, retailerLoc)
        }

        // A single full refresh runs after the loop instead of one notification per item.
        notifyDataSetChanged()
    }

    // Distance in miles, formatted with up to two decimals
    private fun getDistanceBetween(currentLocation: Location?, retailerLoc: Location): String? {
        // With a null currentLocation there is no distance, and the row shows none.
        val km = currentLocation?.run{ distanceTo(retailerLoc).toDouble()/1000 }
        // Worked example: distanceTo returns 5000 m, which gives 5.0 km, and 5.0 times 0.621371
        // gives 3.106855 mi.
        val mi = km?.times(0.621371) ?: return null
        val df = DecimalFormat("#.##")
        // With the pattern #.##, 3.106855 formats as "3.11" and 2.0 formats as "2", using the
        // default locale's decimal separator.
        return df.format(mi)
    }

    interface RetailersClickListener{
        fun onRetailerClick(retailer: Retailer)
    }
}
