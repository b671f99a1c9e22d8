/*
 * Child graph whose single entry point returns the local retailers presenter, built with the
 * Product held by LocalRetailersModule.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.product

import com.altarel.plantsnapp.presentation.ui.fragment.local.presenter.LocalRetailersPresenter
import dagger.Subcomponent

@Subcomponent(modules = [LocalRetailersModule::class])
interface LocalRetailersSubcomponent {

    fun provideLocalRetailersPresenter(): LocalRetailersPresenter
}
