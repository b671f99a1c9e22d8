/*
 * Dagger scope that builds the home presenter from the feed and care bindings in HomeModule.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomePresenter
import dagger.Subcomponent

@Subcomponent(modules = [HomeModule::class])
interface HomeSubcomponent {
    fun provideHomePresenter(): HomePresenter
}
