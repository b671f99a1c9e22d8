/*
 * Dagger scope that builds the calendar presenter using the care interactor bindings from
 * CalendarModule.
 */
package com.altarel.plantsnapp.presentation.inject.fragment.root

import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.CalendarPresenter
import dagger.Subcomponent

@Subcomponent(modules = [CalendarModule::class])
interface CalendarSubcomponent {
    fun provideCalendarPresenter(): CalendarPresenter
}
