/*
 * Shows one picked image file with a delete button, and reports deletes to
 * SelectedImagesRecyclerViewAdapter's ImageClickListener.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder

import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.View

import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.presentation.ui.adapter.SelectedImagesRecyclerViewAdapter
import com.altarel.plantsnapp.presentation.util.ext.loadImageFile

import java.io.File

class ImagesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindView(currentImage: File, selectedImagesClickListener: SelectedImagesRecyclerViewAdapter.ImageClickListener) {
        itemView.findViewById<AppCompatImageView>(R.id.photoImageView).loadImageFile(currentImage)
        // The lambda captures the File of this bind. Rebinding replaces the listener, so a delete
        // always reports the file the row currently shows.
        itemView.findViewById<FloatingActionButton>(R.id.deleteImageFloatingActionButton).setOnClickListener {
            selectedImagesClickListener.onDeleteClick(currentImage)
        }
    }

    companion object {
        const val ITEM_IMAGE_VIEW_RES = R.layout.item_selected_image
    }
}
