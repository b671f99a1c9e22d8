/*
 * Declares a Dagger subcomponent that obtains a PlansPresenter from PlansModule's bindings plus
 * those inherited from its parent component.
 */
package com.lanlanor.presentation.inject.fragment.plans

import com.altarel.plantsnapp.presentation.inject.fragment.plans.PlansModule
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.PlansPresenter
import dagger.Subcomponent

@Subcomponent(modules = [PlansModule::class])
interface PlansSubcomponent {
    /**
     * Dagger generates this method's body, so callers get the presenter with its dependencies
     * supplied.
     */
    fun providePlansPresenter(): PlansPresenter
}
