/*
 * Binds SearchMainFragment's single presenter field for Moxy. Moxy reads getPresenterFields, calls
 * providePresenter when no presenter is stored for the field, and then passes the instance to
 * bind, which writes it into the fragment.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.SearchMainPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells Moxy how to create the searchMainPresenter field of SearchMainFragment and how to set it.
 */
public class SearchMainFragment$$PresentersBinder extends PresenterBinder<SearchMainFragment> {

    @Override
    public List<PresenterField<SearchMainFragment>> getPresenterFields() {
        // A new list is built on each call, and it holds the fragment's one presenter field.
        List<PresenterField<SearchMainFragment>> presenters = new ArrayList<>();
        presenters.add(new searchMainPresenterBinder());
        return presenters;
    }

    public class searchMainPresenterBinder extends PresenterField<SearchMainFragment> {
        public searchMainPresenterBinder() {
            // LOCAL scope with a null tag gives each fragment instance its own presenter.
            super("searchMainPresenter",
                    PresenterType.LOCAL,
                    null,
                    SearchMainPresenter.class);
        }

        @Override
        public void bind(SearchMainFragment target, MvpPresenter presenter) {
            // The field must be visible within the package for this assignment. The cast expects
            // the presenter made by providePresenter to be a SearchMainPresenter, the class passed
            // to super.
            target.searchMainPresenter = (SearchMainPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchMainFragment delegateTag) {
            // Creation goes through the @ProvidePresenter method, so the presenter comes from the
            // injector rather than a no-arg constructor.
            return delegateTag.provideSearchMainPresenter();
        }

    }

}
