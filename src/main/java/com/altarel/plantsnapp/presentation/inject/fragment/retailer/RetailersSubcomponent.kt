/*
 * Dagger scope that builds the retailers presenter from RetailersModule's bindings and those
 * inherited from its parent component.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.retailer

import com.altarel.plantsnapp.presentation.ui.fragment.retailers.presenter.RetailersPresenter
import dagger.Subcomponent

@Subcomponent(modules = [RetailersModule::class])
interface RetailersSubcomponent {
    fun provideRetailersPresenter(): RetailersPresenter
}
