/*
 * Binds SearchNestedFragment's single presenter field for Moxy. Moxy lists the fields through
 * getPresenterFields, asks providePresenter for an instance when none is stored for the field, and
 * then hands that instance to bind, which writes it into the fragment.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchNestedPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells Moxy how to create the searchNestedPresenter field of SearchNestedFragment and how to set it.
 */
public class SearchNestedFragment$$PresentersBinder extends PresenterBinder<SearchNestedFragment> {

    @Override
    public List<PresenterField<SearchNestedFragment>> getPresenterFields() {
        // A fresh list is built on every call, holding this fragment's one presenter field.
        List<PresenterField<SearchNestedFragment>> presenters = new ArrayList<>();
        presenters.add(new searchNestedPresenterBinder());
        return presenters;
    }

    public class searchNestedPresenterBinder extends PresenterField<SearchNestedFragment> {
        public searchNestedPresenterBinder() {
            // LOCAL scope with a null tag gives each fragment instance its own presenter.
            super("searchNestedPresenter",
                    PresenterType.LOCAL,
                    null,
                    SearchNestedPresenter.class);
        }

        @Override
        public void bind(SearchNestedFragment target, MvpPresenter presenter) {
            // The field must be visible within the package for this assignment. The cast expects
            // the presenter made by providePresenter to be a SearchNestedPresenter, the class
            // passed to super.
            target.searchNestedPresenter = (SearchNestedPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchNestedFragment delegateTag) {
            // Creation goes through the @ProvidePresenter method, so the presenter comes from the
            // injector rather than a no-arg constructor.
            return delegateTag.provideSearchNestedPresenter();
        }

    }

}
