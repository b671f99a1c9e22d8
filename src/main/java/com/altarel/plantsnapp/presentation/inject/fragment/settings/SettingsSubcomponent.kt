/*
 * Dagger subcomponent built from SettingsModule; its one method returns a SettingsPresenter built
 * with those interactor bindings.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.settings

import com.altarel.plantsnapp.presentation.ui.fragment.settings.presenter.SettingsPresenter

import dagger.Subcomponent

@Subcomponent(modules = [SettingsModule::class])
interface SettingsSubcomponent {

    fun provideSettingsPresenter(): SettingsPresenter
}
