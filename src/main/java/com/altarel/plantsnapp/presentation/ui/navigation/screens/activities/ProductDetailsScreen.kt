/*
 * Implements ActivityScreen for product details, holding a product id and an optional Product,
 * with a constant screenKey.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.activities

import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.ui.navigation.screens.ActivityScreen

/**
 * product is nullable but has no default, so every call site must pass it, even if only as null.
 */
class ProductDetailsScreen(
    val productId: String,
    val product: Product?
) : ActivityScreen {
    override val screenKey: String
        get() = "ProductDetailsActivityScreen"
}
