/*
 * Supplies the Moxy view state for CalendarPresenter: each getViewState call builds a new
 * ICalendarView$$State instance and returns it as an MvpViewState.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.altarel.plantsnapp.presentation.ui.fragment.root.`ICalendarView$$State`

open class `CalendarPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ICalendarView$$State`()
    }
}
