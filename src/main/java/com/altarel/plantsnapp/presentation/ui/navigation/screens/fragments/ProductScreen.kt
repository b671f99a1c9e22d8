/*
 * Declares a screen whose constant screenKey does not depend on its arguments.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments

import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

/**
 * Only productId is non-null, so the product itself may be absent.
 */
class ProductScreen(val productId: String, val product: Product?): FragmentScreen {
    override val screenKey: String
        get() = "ProductFragmentScreen"
}
