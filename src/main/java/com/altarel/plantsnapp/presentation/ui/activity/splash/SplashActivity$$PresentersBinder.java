/*
 * Tells Moxy which SplashActivity field holds the presenter and how to create that presenter.
 * getPresenterFields returns a single entry, splashPresenterBinder. Its bind writes the presenter
 * into SplashActivity.splashPresenter, and its providePresenter delegates creation to the
 * activity's provideSplashPresenter.
 */
package com.altarel.plantsnapp.presentation.ui.activity.splash;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.activity.splash.presenter.SplashPresenter;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity$$PresentersBinder extends PresenterBinder<SplashActivity> {

    @Override
    public List<PresenterField<SplashActivity>> getPresenterFields() {
        List<PresenterField<SplashActivity>> presenters = new ArrayList<>();

        presenters.add(new splashPresenterBinder());

        return presenters;
    }

    public class splashPresenterBinder extends PresenterField<SplashActivity> {

        public splashPresenterBinder() {
            // The field name, LOCAL type, null tag and SplashPresenter class describe the
            // presenter field to Moxy. LOCAL keeps the presenter per activity rather than shared
            // globally.
            super("splashPresenter",
                    PresenterType.LOCAL,
                    null,
                    SplashPresenter.class);
        }

        @Override
        public void bind(SplashActivity target, MvpPresenter presenter) {
            // The cast holds because the field is declared with SplashPresenter.class, so Moxy
            // hands in an instance of that class.
            target.splashPresenter = (SplashPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SplashActivity delegated) {
            return delegated.provideSplashPresenter();
        }

    }

}
