/*
 * Child graph whose single entry point returns the premium presenter, which can draw only on
 * parent bindings because PremiumModule is empty.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.premium

import com.altarel.plantsnapp.presentation.ui.fragment.premium.presenter.PremiumPresenter
import dagger.Subcomponent

@Subcomponent(modules = [PremiumModule::class])
interface PremiumSubcomponent {

    fun providePremiumPresenter(): PremiumPresenter
}
