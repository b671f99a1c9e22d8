/*
 * Builds the plants container presenter; because its module is empty, other dependencies must come
 * from @Inject constructors or the parent component.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.ui.fragment.root.plants.presenter.PlantsContainerPresenter
import dagger.Subcomponent

@Subcomponent(modules = [PlantsContainerModule::class])
interface PlantsContainerSubcomponent {
    fun providePlantsContainerPresenter(): PlantsContainerPresenter
}
