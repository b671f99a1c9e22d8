/*
 * Declares a screen that carries one optional Product, which may be null. Its screenKey is a
 * constant, so every instance shares it.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens.fragments

import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.presentation.ui.navigation.screens.FragmentScreen

class LocalRetailersScreen(val product: Product?): FragmentScreen {
    override val screenKey: String
        get() = "LocalRetailersFragmentScreen"
}
