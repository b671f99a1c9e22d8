/*
 * Shows Product items and also serves as an analytics source. Through the IAnalyticsAdapter
 * methods, a caller can read and store an AnalyticsStatus on the Product at a layout position. A
 * tap hands the bound Product to the listener.
 */
package com.altarel.plantsnapp.presentation.ui.adapter.feed

import android.view.ViewGroup

import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.ui.adapter.holder.feed.ProductViewHolder
import com.altarel.plantsnapp.presentation.util.analytics.AnalyticsStatus
import com.altarel.plantsnapp.presentation.util.analytics.IAnalyticsAdapter
import com.altarel.plantsnapp.presentation.util.pagination.AutoLoadingRecyclerViewAdapter

class ProductRecyclerViewAdapter(var productClickListener: ProductClickListener) : AutoLoadingRecyclerViewAdapter<ProductViewHolder, Product>(), IAnalyticsAdapter<Product> {

    interface ProductClickListener {
        fun onProductClick(product: Product)
    }

    override fun onNestedCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder.create(parent)
    }

    override fun onNestedBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = itemList[position]
        holder.bindView(product)
        holder.itemView.setOnClickListener { productClickListener.onProductClick(product) }
    }

    /**
     * The lookup can return null, so a position with no item yields null data and a null status.
     */
    override fun getAnalyticData(position: Int): Product? = getItemByLayoutPosition(position)

    override fun getAnalyticsStatus(position: Int): AnalyticsStatus? = getAnalyticData(position)?.analyticsStatus

    override fun setAnalyticsStatus(position: Int, status: AnalyticsStatus) {
        // The status is written onto the Product itself, so it stays with that item. If there is
        // no item at the position, the call does nothing.
        getItemByLayoutPosition(position)?.analyticsStatus = status
    }
}
