/*
 * Builds the nested search presenter, which can draw on the screen type and category supplied
 * through SearchNestedModule's qualified bindings.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedPresenter
import dagger.Subcomponent

@Subcomponent(modules = [SearchNestedModule::class])
interface SearchNestedSubcomponent {
    fun provideSearchNestedPresenter(): SearchNestedPresenter
}
