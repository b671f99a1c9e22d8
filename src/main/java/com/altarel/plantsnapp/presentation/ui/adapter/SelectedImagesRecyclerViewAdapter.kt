package com.altarel.plantsnapp.presentation.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.adapter.holder.ImagesViewHolder
import com.altarel.plantsnapp.presentation.util.ext.mergeItem
import com.altarel.plantsnapp.presentation.util.ext.mergeNewItemList
import java.io.File

class SelectedImagesRecyclerViewAdapter(
    protected val selectedImagesClickListener: SelectedImagesRecyclerViewAdapter.ImageClickListener
) : RecyclerView.Adapter<ImagesViewHolder>() {

  val images = mutableListOf<File>()

  override fun getItemCount(): Int = images.size

  override fun onBindViewHolder(holder: ImagesViewHolder, position: Int) {
    holder.bindView(images[position], selectedImagesClickListener)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImagesViewHolder {
    with(parent.context) {
      val inflater = LayoutInflater.from(this)
      return ImagesViewHolder(inflater.inflate(R.layout.item_selected_image, parent, false))
    }
  }

  /**
   * Merging adapter list with a new item (not ordered).
   *
   * @param [image] new item to merge to existing list
   */
  fun addImage(image: File) {
    // mergeItem comes from a shared extension; notifyDataSetChanged redraws every row since no
    // single position is reported.
    images.mergeItem(image)
    notifyDataSetChanged()
  }

  /**
   * Removing an item from the adapter list. The listener is notified once the list becomes empty.
   *
   * @param [image] item that should be removed
   */
  fun removeImage(image: File) {
    images.remove(image)
    notifyDataSetChanged()
    // The emptiness check runs after removal, so removing the last image notifies the listener
    // once; removing an image that is absent from an already empty list notifies it again.
    if (images.isEmpty()) {
      selectedImagesClickListener.onItemsDeleted()
    }
  }

  /**
   * Merging adapter list with new items (not ordered).
   *
   * @param [items] list of new items
   */
  fun addImages(items: List<File>) {
    // Items are merged rather than appended, so the list is not sorted afterwards.
    images.mergeNewItemList(items)
    notifyDataSetChanged()
  }

  /**
   * Clearing does not call onItemsDeleted; only removeImage does.
   */
  fun clear() {
    images.clear()
    notifyDataSetChanged()
  }

  interface ImageClickListener {
    fun onDeleteClick(image: File): Unit
    fun onItemsDeleted(): Unit
  }
}
