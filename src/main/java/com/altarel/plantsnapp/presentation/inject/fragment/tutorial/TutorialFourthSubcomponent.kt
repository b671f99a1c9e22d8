/*
 * Dagger subcomponent over TutorialFourthModule; its one method returns a TutorialFourthPresenter
 * built with the config interactor binding.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.tutorial

import com.altarel.plantsnapp.presentation.ui.fragment.tutorial.presenter.TutorialFourthPresenter

import dagger.Subcomponent

@Subcomponent(modules = [TutorialFourthModule::class])
interface TutorialFourthSubcomponent {

    fun provideTutorialFourthPresenter(): TutorialFourthPresenter
}
