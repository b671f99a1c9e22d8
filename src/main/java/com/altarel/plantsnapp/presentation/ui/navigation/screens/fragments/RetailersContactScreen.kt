/*
 * Declares a screen holding a retailer id and an optional Retailer, and its key ignores both.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments

import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

/**
 * A retailerId must be given, but retailer may be null.
 */
class RetailersContactScreen(
    val retailerId: String,
    val retailer: Retailer?
) : FragmentScreen {
    override val screenKey: String
        get() = "RetailersContactFragmentScreen"
}
