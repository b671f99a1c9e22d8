/*
 * Child graph whose single entry point returns a regions presenter, resolved against RegionsModule
 * and the parent component's bindings.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.account.create

import com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.RegionsPresenter
import dagger.Subcomponent

@Subcomponent(modules = [RegionsModule::class])
interface RegionsSubcomponent {

    fun provideRegionsPresenter(): RegionsPresenter
}
