/*
 * Builds CareInfoDetailedPresenter from CareInfoDetailedModule, which carries the care info
 * together with the feed and plant interactors.
 */
package com.altarel.plantsnapp.presentation.inject.activity.care

import com.altarel.plantsnapp.presentation.ui.activity.care.presenter.CareInfoDetailedPresenter
import dagger.Subcomponent

@Subcomponent(modules = [(CareInfoDetailedModule::class)])
interface CareInfoDetailedSubcomponent {
    fun provideCareInfoDetailedPresenter(): CareInfoDetailedPresenter
}
