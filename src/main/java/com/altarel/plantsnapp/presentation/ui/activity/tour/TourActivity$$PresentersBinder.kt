/*
 * Tells the presenter delegate which presenter field TourActivity has and how to fill it.
 * getPresenterFields returns a new list holding one field descriptor on each call. That descriptor
 * asks the activity's provideTourPresenter for an instance and then stores it into tourPresenter.
 */
package com.altarel.plantsnapp.presentation.ui.activity.tour

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import com.altarel.plantsnapp.presentation.ui.activity.tour.presenter.TourPresenter

class `TourActivity$$PresentersBinder` : PresenterBinder<TourActivity>() {

    /**
     * Declared LOCAL with no explicit tag, for the TourPresenter class.
     */
    class tourPresenterBinder() : PresenterField<TourActivity>(
            "tourPresenter",
            PresenterType.LOCAL,
            null,
            TourPresenter::class.java
    ) {

        public override fun bind(target: TourActivity, presenter: MvpPresenter<*>) {
            // The cast throws if the delegate supplies a presenter that is not a TourPresenter.
            target.tourPresenter = presenter as TourPresenter
        }

        public override fun providePresenter(delegated: TourActivity): MvpPresenter<*> {
            return delegated.provideTourPresenter()
        }

    }

    public override fun getPresenterFields(): List<PresenterField<TourActivity>> {
        val presenters = ArrayList<PresenterField<TourActivity>>()
        presenters.add(tourPresenterBinder())
        return presenters
    }

}
