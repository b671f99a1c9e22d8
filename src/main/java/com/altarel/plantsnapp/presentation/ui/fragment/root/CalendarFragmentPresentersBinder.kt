/*
 * Connects CalendarFragment to its presenter for the MVP library. The single field descriptor lets
 * the library get an instance from the fragment's provideCalendarPresenter and then hand it to
 * bind, which stores it in calendarPresenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.CalendarPresenter

class `CalendarFragment$$PresentersBinder` : PresenterBinder<CalendarFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<CalendarFragment>> {
        return mutableListOf(
                calendarPresenterBinder()
        )
    }

    /**
     * The name string matches the fragment's property, and the type is LOCAL with a null tag.
     */
    inner class calendarPresenterBinder : PresenterField<CalendarFragment>("calendarPresenter", PresenterType.LOCAL, null, CalendarPresenter::class.java) {
        override fun bind(presentersReceiver: CalendarFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if the presenter passed in is not a CalendarPresenter.
            presentersReceiver.calendarPresenter = presenter as CalendarPresenter
        }

        override fun providePresenter(delegateProvider: CalendarFragment): MvpPresenter<*> {
            return delegateProvider.provideCalendarPresenter()
        }
    }
}
