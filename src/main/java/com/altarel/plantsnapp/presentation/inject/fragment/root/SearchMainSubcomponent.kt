/*
 * Dagger scope that builds the main search presenter from the plants interactor bindings provided
 * by SearchMainModule.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchMainPresenter
import dagger.Subcomponent

@Subcomponent(modules = [SearchMainModule::class])
interface SearchMainSubcomponent {
    fun provideSearchMainPresenter(): SearchMainPresenter
}
