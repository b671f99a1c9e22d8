/*
 * Builds the home container presenter; with an empty module, other dependencies must come from
 * @Inject constructors or the parent component.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomeContainerPresenter
import dagger.Subcomponent

@Subcomponent(modules = [HomeContainerModule::class])
interface HomeContainerSubcomponent {
    fun provideHomeContainerPresenter(): HomeContainerPresenter
}
