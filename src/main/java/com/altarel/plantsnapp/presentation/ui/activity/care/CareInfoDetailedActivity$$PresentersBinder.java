/*
 * Tells Moxy how to create, store and rebuild the one presenter CareInfoDetailedActivity holds.
 * getPresenterFields returns a single field binder. Moxy calls providePresenter on it to get a
 * CareInfoDetailedPresenter from the activity, then calls bind to write that instance into the
 * activity's careInfoDetailedPresenter field. The field name, type, tag and presenter class that
 * identify the presenter are given to the PresenterField constructor.
 */
package com.altarel.plantsnapp.presentation.ui.activity.care;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.activity.care.presenter.CareInfoDetailedPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the presenter fields of CareInfoDetailedActivity so Moxy can create the presenter and
 * assign it to the activity.
 */
public class CareInfoDetailedActivity$$PresentersBinder extends PresenterBinder<CareInfoDetailedActivity> {
    @Override
    public List<PresenterField<CareInfoDetailedActivity>> getPresenterFields() {
        List<PresenterField<CareInfoDetailedActivity>> presenters = new ArrayList<>();
        // A new list on every call, with one entry per presenter field of the activity.
        presenters.add(new careInfoDetailedPresenterBinder());
        return presenters;
    }

    public class careInfoDetailedPresenterBinder extends PresenterField<CareInfoDetailedActivity> {
        public careInfoDetailedPresenterBinder() {
            // LOCAL type with a null tag: the presenter belongs to this activity instance.
            super("careInfoDetailedPresenter", PresenterType.LOCAL, null, CareInfoDetailedPresenter.class);
        }

        @Override
        public void bind(CareInfoDetailedActivity target, MvpPresenter presenter) {
            // The cast matches the class given in the constructor, and the field must not be
            // private, because this class assigns it directly from the same package.
            target.careInfoDetailedPresenter = (CareInfoDetailedPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CareInfoDetailedActivity delegated) {
            // Built from the careInfo extra, which CareInfoDetailedActivity_ injects first.
            return delegated.provideCareInfoDetailedPresenter();
        }
    }
}
