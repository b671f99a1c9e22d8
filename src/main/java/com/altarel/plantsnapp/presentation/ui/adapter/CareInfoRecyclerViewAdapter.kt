/*
 * Lists care entries grouped by month in a RecyclerView and serves as the header source for
 * HeaderItemDecoration. An entry is a header whenever its monthIndex differs from the one before
 * it, so the grouping holds only while items stay sorted by month, which addNewItemList restores
 * after each merge. Each header position is the item's own position, and its month label comes
 * from that item's monthIndex.
 */
package com.altarel.plantsnapp.presentation.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.CareInfo
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.ui.adapter.holder.CareInfoViewHolder
import com.altarel.plantsnapp.presentation.ui.view.decorator.HeaderItemDecoration
import com.altarel.plantsnapp.presentation.util.DateTimeHelper
import com.altarel.plantsnapp.presentation.util.ext.mergeNewItemList
import java.util.Calendar

class CareInfoRecyclerViewAdapter(val careInfoClickListener: CareInfoClickListener)
    : RecyclerView.Adapter<CareInfoViewHolder>(), HeaderItemDecoration.HeaderItemInterface {

    var items: MutableList<CareInfo> = mutableListOf()

    override fun onBindViewHolder(holder: CareInfoViewHolder, position: Int) {
        holder.bindView(items[position], isFirstInSection(position), careInfoClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CareInfoViewHolder {
        return CareInfoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_care_info, parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun bindHeaderData(header: View?, headerPosition: Int) {
        val careInfo = items[headerPosition]
        header?.run {
            this.findViewById<TextView>(R.id.monthNameViewGroup)?.text = DateTimeHelper.convertCareCalendarMonth(careInfo.monthIndex)
        }
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return isFirstInSection(itemPosition)
    }

    fun getPositionForCurrentMonth(): Int {
        // Calendar.MONTH counts from zero, so in April it gives 3 and the search looks for
        // monthIndex 4 among header entries; -1 comes back when no month section matches.
        val item = items.filter { isHeader(items.indexOf(it)) }
                .firstOrNull { it.monthIndex == Calendar.getInstance().get(Calendar.MONTH) + 1 }

        return item?.let {
            items.indexOf(item)
        } ?: -1
    }

    fun updateItem(careInfo: CareInfo) {
        // Matching relies on CareInfo equality; an entry not in the list is ignored.
        if (items.contains(careInfo)) {
            val index = items.indexOf(careInfo)
            items[index] = careInfo
            notifyItemChanged(index)
        }
    }

    fun deleteUserPlant(userPlant: UserPlant) {
        // Every entry tied to the plant's objectId is removed; an entry without a userPlant also
        // matches when that objectId is null.
        items.filter { it.userPlant?.objectId == userPlant.objectId }.toList().run {
            items.removeAll(this)
            notifyDataSetChanged()
        }
    }

    fun addNewItemList(items: List<CareInfo>) {
        this.items.mergeNewItemList(items)
        this.items.run {
            // Sorting keeps same-month entries adjacent, which isFirstInSection needs; sortBy is
            // stable, so entries within a month keep their merged order.
            if (size > 1)
                sortBy { it.monthIndex }
        }
        notifyDataSetChanged()
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.partial_months
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        return itemPosition
    }

    private fun isFirstInSection(position: Int): Boolean {
        if (position == 0)
            return true

        // Example: months [3, 3, 5] give headers at positions 0 and 2.
        return items[position].monthIndex != items[position - 1].monthIndex
    }

    interface CareInfoClickListener {
        fun onItemClick(careInfo: CareInfo)

        fun onStatusClick(careInfo: CareInfo)
    }
}
