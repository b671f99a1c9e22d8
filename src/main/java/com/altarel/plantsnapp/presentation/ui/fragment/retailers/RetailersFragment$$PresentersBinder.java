/*
 * Tells the MVP library how to create and inject the presenter of RetailersFragment.
 * getPresenterFields returns a single field descriptor. The library calls its providePresenter,
 * which defers to the fragment's provideRetailersPresenter, and then calls bind, which stores the
 * presenter in the fragment's retailersPresenter property.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailers;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.retailers.presenter.RetailersPresenter;

import java.util.ArrayList;
import java.util.List;

public class RetailersFragment$$PresentersBinder extends PresenterBinder<RetailersFragment> {
    @Override
    public List<PresenterField<RetailersFragment>> getPresenterFields() {
        List<PresenterField<RetailersFragment>> presenters = new ArrayList<>();

        presenters.add(new retailersPresenterBinder());

        return presenters;
    }

    public class retailersPresenterBinder extends PresenterField<RetailersFragment> {
        public retailersPresenterBinder() {
            // The name matches the fragment property that bind assigns, and the class argument
            // declares the presenter type that the field expects.
            super("retailersPresenter", PresenterType.LOCAL, null, RetailersPresenter.class);
        }

        @Override
        public void bind(RetailersFragment view, MvpPresenter presenter) {
            // The cast relies on the presenter having been created as the RetailersPresenter class
            // declared in the constructor.
            view.retailersPresenter = (RetailersPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RetailersFragment view) {
            return view.provideRetailersPresenter();
        }
    }
}
