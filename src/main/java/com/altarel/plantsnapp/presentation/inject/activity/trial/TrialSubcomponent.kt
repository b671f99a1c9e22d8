/*
 * Dagger subcomponent that builds a TrialPresenter, which can take the nullable retailer group id
 * and the interactors from TrialModule.
 */
package com.altarel.plantsnapp.presentation.inject.activity.trial

import com.altarel.plantsnapp.presentation.ui.activity.trial.presenter.TrialPresenter

import dagger.Subcomponent

@Subcomponent(
        modules = [
            TrialModule::class
        ]
)
interface TrialSubcomponent {

    @Suppress("unused")
    fun provideTrialPresenter(): TrialPresenter
}
