/*
 * Child graph whose single entry point returns the retailer contact presenter, built from
 * RetailersContactModule's id and optional Retailer.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.product

import com.altarel.plantsnapp.presentation.ui.fragment.retailer.presenter.RetailersContactPresenter
import dagger.Subcomponent

@Subcomponent(modules = [RetailersContactModule::class])
interface RetailersContactSubcomponent {

    fun provideRetailersContactPresenter(): RetailersContactPresenter
}
