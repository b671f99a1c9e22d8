/*
 * Builds the add-plants presenter; since its module is empty, other dependencies must come from
 * @Inject constructors or the parent component.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.AddPlantsPresenter
import dagger.Subcomponent

@Subcomponent(modules = [AddPlantsModule::class])
interface AddPlantsSubcomponent {
    fun provideAddPlantsPresenter(): AddPlantsPresenter
}
