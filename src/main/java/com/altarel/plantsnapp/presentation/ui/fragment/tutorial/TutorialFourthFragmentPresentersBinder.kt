/*
 * Tells the MVP library how to fill TutorialFourthFragment's presenter field. getPresenterFields
 * lists one field binder, which asks the fragment's provider method for a presenter and then
 * writes the result back into tutorialFourthPresenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.tutorial

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.fragment.tutorial.presenter.TutorialFourthPresenter

class `TutorialFourthFragment$$PresentersBinder` : PresenterBinder<TutorialFourthFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<TutorialFourthFragment>> {
        return mutableListOf(
            tutorialFourthPresenterBinder()
        )
    }

    /**
     * Registered as a LOCAL presenter with a null tag, keyed to the field name
     * tutorialFourthPresenter and the TutorialFourthPresenter class.
     */
    inner class tutorialFourthPresenterBinder : PresenterField<TutorialFourthFragment>("tutorialFourthPresenter", PresenterType.LOCAL, null, TutorialFourthPresenter::class.java) {
        override fun bind(fragment: TutorialFourthFragment, presenter: MvpPresenter<*>) {
            // Casting is required because the library passes a general MvpPresenter.
            fragment.tutorialFourthPresenter = presenter as TutorialFourthPresenter
        }

        override fun providePresenter(fragment: TutorialFourthFragment): MvpPresenter<*>? {
            // Delegates to the fragment's @ProvidePresenter method, so the presenter is built from
            // the injection graph.
            return fragment.provideTutorialFourthPresenter()
        }
    }
}
