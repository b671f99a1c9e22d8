/*
 * Dagger scope that builds the my-plants presenter from the plants, profile and chat bindings in
 * MyPlantsModule.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MyPlantsPresenter
import dagger.Subcomponent

@Subcomponent(modules = [MyPlantsModule::class])
interface MyPlantsSubcomponent {
    fun provideMyPlantsPresenter(): MyPlantsPresenter
}
