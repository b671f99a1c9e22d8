/*
 * Turns mixed search results (plants, categories or home entries, and genera) into three kinds of
 * rows on top of a paginating base adapter, with an optional header that takes position 0 and
 * shifts every other index down by one. getItemViewType picks the row kind from the entity class,
 * onNestedCreateViewHolder inflates the matching layout, and onNestedBindViewHolder casts the
 * entity and binds it with the shared click listener. The adapter also keeps its own copy of the
 * user's plants, which mergeNewItem, removeItem and setUserPlants update. Each of those calls
 * redraws every row, because plant rows show whether the plant is in that list.
 */
package com.altarel.plantsnapp.presentation.ui.adapter

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.CategoryPlants
import com.altarel.plantsnapp.data.entity.GenusPlants
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.entity.YourHome
import com.altarel.plantsnapp.data.interfaces.ISearchCategoryEntity
import com.altarel.plantsnapp.data.interfaces.ISearchEntity
import com.altarel.plantsnapp.presentation.ui.adapter.holder.search.SearchCategoryViewHolder
import com.altarel.plantsnapp.presentation.ui.adapter.holder.search.SearchGenusViewHolder
import com.altarel.plantsnapp.presentation.ui.adapter.holder.search.SearchPlantViewHolder
import com.altarel.plantsnapp.presentation.util.pagination.AutoLoadingRecyclerViewAdapter

class SearchRecyclerViewAdapter(emptyItemText: String, private val searchClickListener: SearchClickListener)
    : AutoLoadingRecyclerViewAdapter<RecyclerView.ViewHolder, ISearchEntity>(
        AutoLoadingRecyclerViewAdapter.EmptyItem(emptyItemText)) {
    /**
     * The user's plants, read on every plant bind to work out that row's two status flags; it is
     * separate from the paginated itemList.
     */
    private val myPlants = mutableListOf<UserPlant>()
    /**
     * The row types 3, 4 and 6 must differ from each other and from any type the base returns,
     * since getItemViewType passes every type other than VIEW_TYPE_ITEM through unchanged.
     */
    protected val VIEW_TYPE_PLANT = 3
    protected val VIEW_TYPE_CATEGORY = 4
    /**
     * While non-null, getItemPosition subtracts one from each adapter position, so setting or
     * clearing it changes which item every row shows.
     */
    var header: ISearchCategoryEntity? = null
    protected val VIEW_TYPE_GENUS = 6

    override fun onNestedCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = with(parent.context) {
        val inflater = LayoutInflater.from(this)
        // Plant and genus rows span the full width of a staggered grid
        when (viewType) {
            VIEW_TYPE_PLANT -> SearchPlantViewHolder(
                    inflater.inflate(R.layout.item_search_plant, parent, false)).apply {
                val lp = itemView.layoutParams
                // The full-span flag is set only when the parent gives StaggeredGridLayoutManager
                // params; with any other layout manager the holder is returned as is.
                if (lp is StaggeredGridLayoutManager.LayoutParams) {
                    lp.isFullSpan = true
                }
            }
            VIEW_TYPE_GENUS -> SearchGenusViewHolder(
                    inflater.inflate(R.layout.item_search_genus, parent, false)).apply {
                val lp = itemView.layoutParams
                if (lp is StaggeredGridLayoutManager.LayoutParams) {
                    lp.isFullSpan = true
                }
            }
            // Category rows keep the default span, so in a staggered grid they can sit beside each
            // other.
            VIEW_TYPE_CATEGORY -> SearchCategoryViewHolder(
                    inflater.inflate(R.layout.item_search_category, parent, false))
            else -> throw IllegalStateException("Unsupported view type - $viewType")
        }
    }

    /**
     * Each branch maps the adapter position through getItemPosition and casts to the class that
     * getItemViewType chose for that position, so a mismatch there surfaces as a
     * ClassCastException.
     */
    override fun onNestedBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchPlantViewHolder -> {
                val plant = itemList[getItemPosition(position)] as Plant
                // For example, if myPlants holds this plant once with status "wishlist", the flags
                // are false and true. Each bind filters the whole list, so the cost grows with the
                // number of user plants.
                holder.bindView(
                        plant,
                        this.myPlants.filter { it.status == "carecal" }.map { it.plant }.contains(plant),
                        this.myPlants.filter { it.status == "wishlist" }.map { it.plant }.contains(plant),
                        searchClickListener)
            }
            is SearchCategoryViewHolder -> {
                // The interface is used because getItemViewType sends both YourHome and
                // CategoryPlants entities to this row type.
                val categoryPlants = itemList[getItemPosition(position)] as ISearchCategoryEntity
                holder.bindView(categoryPlants, searchClickListener)
            }
            is SearchGenusViewHolder -> {
                val genusPlants = itemList[getItemPosition(position)] as GenusPlants
                holder.bindView(genusPlants, searchClickListener)
            }
        }
    }

    /**
     * The base is asked with the header-adjusted position. Only a VIEW_TYPE_ITEM result is refined
     * by entity class, and an unknown class throws.
     */
    override fun getItemViewType(position: Int): Int = super.getItemViewType(getItemPosition(position)).let {
        when (it) {
            VIEW_TYPE_ITEM -> {
                val entity = itemList[getItemPosition(position)]
                when (entity) {
                    is Plant -> VIEW_TYPE_PLANT
                    is YourHome,
                    is CategoryPlants -> VIEW_TYPE_CATEGORY
                    is GenusPlants -> VIEW_TYPE_GENUS
                    else -> throw IllegalStateException("Unsupported item class - ${entity::class.java.canonicalName}")
                }
            }
            else -> it
        }
    }

    // The header, when set, takes the first adapter position
    fun getItemPosition(position: Int) = if (header != null) position - 1 else position

    /**
     * Merging the user plant list with a new item (not ordered). If an equal item is already present, it will be
     * replaced.
     *
     * @param [item] new item
     */
    fun mergeNewItem(item: UserPlant) {
        // Both contains and indexOf rely on equals, so an equal item with new field values
        // replaces the old one in place and keeps its index.
        when (myPlants.contains(item)) {
            true -> {
                val index = myPlants.indexOf(item)
                myPlants[index] = item
            }
            false -> {
                myPlants.add(item)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Remove item from the list
     *
     * @param [item] item that should be removed
     */
    fun removeItem(item: UserPlant) {
        // Removing an item that is not present changes nothing, but the adapter is still redrawn.
        when (myPlants.contains(item)) {
            true -> {
                myPlants.remove(item)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * A null list leaves the current plants and the view untouched; an empty list clears them.
     */
    fun setUserPlants(items: List<UserPlant>?) {
        items?.let {
            myPlants.clear()
            myPlants.addAll(it)
            notifyDataSetChanged()
        }
    }

    interface SearchClickListener {
        fun onCategoryClick(categoryPlants: ISearchCategoryEntity)
        fun onPlantClick(plant: Plant)
        fun onHeaderClick()
    }
}
