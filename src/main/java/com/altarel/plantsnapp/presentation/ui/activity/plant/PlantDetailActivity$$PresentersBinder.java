/*
 * Tells the MVP library how to create and attach the one presenter of PlantDetailActivity.
 * getPresenterFields returns a single field descriptor: its providePresenter asks the activity to
 * build the presenter, and its bind writes the resulting instance into the activity's
 * plantDetailPresenter field.
 */
package com.altarel.plantsnapp.presentation.ui.activity.plant;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.activity.plant.presenter.PlantDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class PlantDetailActivity$$PresentersBinder extends PresenterBinder<PlantDetailActivity> {

    @Override
    public List<PresenterField<PlantDetailActivity>> getPresenterFields() {
        List<PresenterField<PlantDetailActivity>> binders = new ArrayList<>();
        binders.add(new plantDetailPresenterBinder());

        return binders;
    }

    public class plantDetailPresenterBinder extends PresenterField<PlantDetailActivity> {

        public plantDetailPresenterBinder() {
            // The name matches the activity field that bind assigns, and the class names the
            // presenter type expected back from providePresenter.
            super("plantDetailPresenter", PresenterType.LOCAL, null, PlantDetailPresenter.class);
        }

        @Override
        public void bind(PlantDetailActivity target, MvpPresenter presenter) {
            // The cast relies on the library passing the presenter obtained through
            // providePresenter below.
            target.plantDetailPresenter = (PlantDetailPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PlantDetailActivity delegateTarget) {
            return delegateTarget.providePlantDetailPresenter();
        }
    }

}
