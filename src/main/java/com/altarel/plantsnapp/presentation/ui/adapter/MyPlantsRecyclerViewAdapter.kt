/*
 * Holds the user's plants for a RecyclerView and rebuilds that list on request. It can replace the
 * list wholesale, filter it by status, sort it by date or title, or change one plant at a time.
 * Every change edits globalPlants in place and then redraws all rows with notifyDataSetChanged,
 * except changeSelectionForPlant, which only sets flags. Each bound row receives its plant, the
 * shared isSelectable mode and the click listener.
 */
package com.altarel.plantsnapp.presentation.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.presentation.ui.adapter.holder.PlantViewHolder
import com.altarel.plantsnapp.presentation.util.ext.mergeNewItemList

class MyPlantsRecyclerViewAdapter(protected var plantClickListener: PlantClickListener) : RecyclerView.Adapter<PlantViewHolder>() {
    /**
     * Row positions index directly into this list, so its order is the order on screen.
     */
    var globalPlants: MutableList<UserPlant> = ArrayList()
    /**
     * Read at every bind, so a change shows only once the rows are bound again.
     */
    var isSelectable = false

    override fun onBindViewHolder(holder: PlantViewHolder, position: Int) {
        holder.bindView(globalPlants[position], isSelectable, plantClickListener)
    }

    override fun getItemCount(): Int {
        return globalPlants.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlantViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_plant, parent, false)
        return PlantViewHolder(view)
    }

    fun setNewItems(items: List<UserPlant>) {
        // Clearing first means no plant from the previous list survives the merge.
        globalPlants.clear()
        globalPlants.mergeNewItemList(items)
        notifyDataSetChanged()
    }

    fun mergeNewItem(item: UserPlant) {
        // Matching uses UserPlant equality, so an equal plant replaces the stored one at the same
        // position instead of being appended.
        if (globalPlants.contains(item)) {
            val index = globalPlants.indexOf(item)
            globalPlants[index] = item
        } else {
            globalPlants.add(item)
        }
        notifyDataSetChanged()
    }

    fun removeItem(item: UserPlant) {
        if (globalPlants.contains(item)) {
            // A plant without an objectId stays in the list, though the redraw still runs.
            if (item.objectId != null) {
                globalPlants.remove(item)
            }
        }
        notifyDataSetChanged()
    }

    fun removeChatItem(snappId: String?) {
        // Only the first plant whose snapp's objectId matches is removed; with a null id, plants
        // whose snapp id is also null match.
        val plantsWithChat = globalPlants.filter { it -> it.snapp?.objectId.equals(snappId) }
        // Redraws only when a plant was actually removed.
        if (plantsWithChat.isNotEmpty()) {
            globalPlants.remove(plantsWithChat.first())
            notifyDataSetChanged()
        }
    }

    fun plantsDeleted(deletedPlants: List<UserPlant>) {
        globalPlants.removeAll(deletedPlants)
        notifyDataSetChanged()
    }

    fun changeSelectionForAllPlants(isSelect: Boolean) {
        globalPlants.forEach { currentPlant ->
            currentPlant.isSelected = isSelect
        }
        notifyDataSetChanged()
    }

    fun changeSelectionForPlant(plant: UserPlant, isSelect: Boolean) {
        // Flags change on the stored plants equal to the argument; no redraw is triggered here.
        globalPlants.forEach { currentPlant ->
            if (currentPlant == plant) {
                currentPlant.isSelected = isSelect
            }
        }
    }

    fun myWhishlistOrder(loadedPlants: MutableList<UserPlant>) {
        globalPlants.clear()
        // Builds the list from loadedPlants rather than the current rows: statuses wishlist,
        // carecal, wishlist leave two plants.
        globalPlants.mergeNewItemList(loadedPlants.filter { it.status.equals("wishlist") }.toMutableList())
        notifyDataSetChanged()
    }

    fun myPlantsOrder(loadedPlants: MutableList<UserPlant>) {
        globalPlants.clear()
        globalPlants.mergeNewItemList(loadedPlants.filter { it.status.equals("carecal") }.toMutableList())
        notifyDataSetChanged()
    }

    fun chronologicalOrder() {
        // The sorted copy is taken before the clear, since sorting afterwards would see an empty
        // list; the newest createdAt comes first.
        val sortedPlants = globalPlants.sortedByDescending { it.createdAt }.toMutableList()
        globalPlants.clear()
        globalPlants.mergeNewItemList(sortedPlants)
        notifyDataSetChanged()
    }

    /**
     * Sorting ignores case, so the titles fern, Aloe and basil come out as Aloe, basil, fern.
     */
    fun alphabeticalOrder() {
        // Plants without a title sort as an empty string
        val sortedPlants = globalPlants.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it -> it.plant?.title ?: "" })
        globalPlants.clear()
        globalPlants.mergeNewItemList(sortedPlants)
        notifyDataSetChanged()
    }

    /**
     * Callbacks handed to every row at bind time.
     */
    interface PlantClickListener {
        fun onPlantClick(userPlant: UserPlant)
        fun onPlantSelected(userPlant: UserPlant, isSelected: Boolean)
        fun onSnapClick(snapp: Snapp?)
    }
}
