/*
 * Adapter that holds a mutable item list and can show one extra row after it: a progress footer
 * while the footer is enabled, or an empty-state row when the list is empty and an EmptyItem was
 * given. getItemCount adds that row, and getItemViewType maps every position at or past the list
 * end to it. The adapter creates and binds those rows itself and hands real item rows to
 * subclasses through the two nested hooks. Most mutators change itemList and then notify
 * RecyclerView, but addNewItemList leaves notifying to the caller.
 */
package com.altarel.plantsnapp.presentation.util.pagination

import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.util.ext.mergeNewItemList

abstract class AutoLoadingRecyclerViewAdapter<Holder : RecyclerView.ViewHolder, Item>
constructor(protected val emptyItem: EmptyItem? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    protected val VIEW_TYPE_PROGRESSBAR = 0
    var isFooterEnabled = false
    protected val VIEW_TYPE_ITEM = 1
    protected val VIEW_EMPTY = 2
    /**
     * Counts, positions and view types are all read from this list, so replacing it from outside
     * also needs a notify call.
     */
    var itemList: MutableList<Item> = mutableListOf()

    class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val progressBar = v.findViewById(R.id.progressBar) as ProgressBar
    }

    class EmptyViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val textView: TextView = item.findViewById(R.id.textView)

        fun bindEmptyItem(emptyItem: EmptyItem?) {
            // If both are set, the resource wins; if neither is set, the TextView keeps the text
            // it already had.
            if (emptyItem?.stringRes != null) {
                textView.setText(emptyItem.stringRes)
            } else if (emptyItem?.text != null) {
                textView.setText(emptyItem.text)
            }
        }
    }

    open fun addNewItemList(items: MutableList<Item>) {
        // Items already present (by equals) are dropped from the caller's list first, so repeats
        // in a new page are not appended twice; the passed list is changed in place.
        items.removeAll(itemList)
        itemList.addAll(items)
    }

    open fun mergeNewItemList(items: List<Item>) {
        itemList.mergeNewItemList(items)
        notifyDataSetChanged()
    }

    open fun mergeItem(item: Item) {
        // Relies on equals to find the old element, so an updated copy replaces it at the same
        // position; an item not in the list is ignored.
        if (itemList.contains(item)) {
            val index = itemList.indexOf(item)
            itemList[index] = item
            notifyItemChanged(index)
        }
    }

    open fun getItemPosition(item: Item): Int = itemList.indexOf(item)

    open fun removeByPosition(position: Int) {
        itemList.removeAt(position)
        notifyItemRemoved(position)
    }

    open fun clearItems() {
        itemList.clear()
        notifyDataSetChanged()
    }

    open fun getItem(position: Int): Item {
        return itemList[position]
    }

    open fun removeItem(item: Item){
        if (itemList.contains(item)) {
            // The index is taken before removal so notifyItemRemoved gets the position the row
            // had.
            val index = itemList.indexOf(item)
            itemList.remove(item)
            notifyItemRemoved(index)
        }
    }

    abstract fun onNestedBindViewHolder(holder: Holder, position: Int)
    abstract fun onNestedCreateViewHolder(parent: ViewGroup, viewType: Int): Holder

    open fun getItemByLayoutPosition(position: Int): Item? =
            if (getItemViewType(position) == VIEW_TYPE_ITEM) {
                itemList[position]
            } else
                null

    // Positions past the list show the progress footer when enabled, otherwise the empty view
    override fun getItemViewType(position: Int): Int = (if (position >= itemList.size) VIEW_TYPE_PROGRESSBAR else VIEW_TYPE_ITEM)
            .takeIf {
                it == VIEW_TYPE_PROGRESSBAR
            }
            ?.let { if (isFooterEnabled) VIEW_TYPE_PROGRESSBAR else VIEW_EMPTY }
            ?: VIEW_TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_PROGRESSBAR) {
            ProgressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false)).apply {
                // A full span lets the footer stretch across every column of a staggered grid
                // instead of taking one cell.
                if (itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
                }
            }
        } else if (viewType == VIEW_EMPTY) {
            EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)).apply {
                val lp = itemView.layoutParams
                if (lp is StaggeredGridLayoutManager.LayoutParams) {
                    lp.isFullSpan = true
                }
            }
        } else {
            onNestedCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressViewHolder) {
            holder.progressBar.isIndeterminate = true
        } else if (holder is EmptyViewHolder) {
            holder.bindEmptyItem(emptyItem)
        } else {
            // Any holder that is not a footer or empty holder came from onNestedCreateViewHolder,
            // so the unchecked cast matches.
            onNestedBindViewHolder(holder as Holder, position)
        }
    }

    open fun enableFooter(isEnabled: Boolean) {
        // Returning early skips a full refresh when the state does not change.
        if (isFooterEnabled == isEnabled) return
        isFooterEnabled = isEnabled
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val size = itemList.size
        val withEmpty = size == 0 && emptyItem != null
        // Example: 3 items with the footer on gives 4 rows; 0 items, footer off and an EmptyItem
        // gives 1 row, the empty view; 0 items with no EmptyItem and the footer off gives 0.
        return if (isFooterEnabled || withEmpty) size + 1 else size
    }

    class EmptyItem(val text: String? = null, @StringRes val stringRes: Int? = null)
}
