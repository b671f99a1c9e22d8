/*
 * Row for a suggested product: create inflates the layout without attaching it, and bindView loads
 * the product image and fills the name and description from one Product.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.holder.feed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.altarel.plantsnapp.R
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.util.ext.loadProductImageByUrl
import kotlinx.android.synthetic.main.item_suggested_product.view.*

class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val ITEM_VIEW_RES = R.layout.item_suggested_product

        /**
         * Inflates ITEM_VIEW_RES into the parent's context without attaching it; the RecyclerView
         * adds the row itself.
         */
        fun create(parent: ViewGroup) =
            ProductViewHolder(LayoutInflater.from(parent.context).inflate(ITEM_VIEW_RES, parent, false))
    }

    fun bindView(product: Product) {
        itemView.apply {
            // productImage may be null; the url passed to the loader is then null.
            productImageView.loadProductImageByUrl(product.productImage?.url)
            titleTextView.text = product.productName
            descriptionTextView.text = product.productDescription
        }
    }
}
