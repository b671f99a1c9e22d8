/*
 * Tells Moxy which presenter field SettingsFragment has and how to fill it: getPresenterFields
 * returns one binder, which creates the presenter through the fragment's provideSettingsPresenter
 * and assigns it back to settingsPresenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.settings

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.fragment.settings.presenter.SettingsPresenter

class `SettingsFragment$$PresentersBinder` : PresenterBinder<SettingsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<SettingsFragment>> {
        val presenterFields = arrayListOf<PresenterField<SettingsFragment>>()
        presenterFields.add(settingsPresenterBinder())

        return presenterFields
    }

    /**
     * PresenterType.LOCAL scopes the presenter to this fragment instance; the null tag leaves the
     * tag choice to Moxy.
     */
    inner class settingsPresenterBinder : PresenterField<SettingsFragment>(
        "settingsPresenter", PresenterType.LOCAL, null, SettingsPresenter::class.java
    ) {
        override fun bind(fragment: SettingsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below returns a SettingsPresenter.
            fragment.settingsPresenter = presenter as SettingsPresenter
        }

        override fun providePresenter(fragment: SettingsFragment): MvpPresenter<*> =
            fragment.provideSettingsPresenter()
    }
}
