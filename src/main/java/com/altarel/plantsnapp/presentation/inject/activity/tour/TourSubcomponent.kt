/*
 * Dagger subcomponent that builds a TourPresenter only from @Inject constructors and parent
 * bindings, because TourModule adds nothing.
 */
package com.altarel.plantsnapp.presentation.inject.activity.tour

import com.altarel.plantsnapp.presentation.ui.activity.tour.presenter.TourPresenter

import dagger.Subcomponent

@Subcomponent(
        modules = [
            TourModule::class
        ]
)
interface TourSubcomponent {
    @Suppress("unused")
    fun provideTourPresenter(): TourPresenter
}
