/*
 * Lets the MVP library create the fragment's presenter and attach it. getPresenterFields returns
 * one field descriptor: its providePresenter asks the fragment to build a
 * RetailersContactPresenter, and its bind stores that instance in the fragment's
 * retailersContactPresenter field.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailer;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.retailer.presenter.RetailersContactPresenter;

import java.util.ArrayList;
import java.util.List;

public class RetailersContactFragment$$PresentersBinder extends PresenterBinder<RetailersContactFragment> {
    @Override
    public List<PresenterField<RetailersContactFragment>> getPresenterFields() {
        List<PresenterField<RetailersContactFragment>> presenters = new ArrayList<>();
        presenters.add(new retailersContactPresenterBinder());
        return presenters;
    }

    public class retailersContactPresenterBinder extends PresenterField<RetailersContactFragment> {
        public retailersContactPresenterBinder() {
            // Describes the field by its name, its LOCAL type, no tag and the presenter class to
            // create.
            super("retailersContactPresenter", PresenterType.LOCAL, null, RetailersContactPresenter.class);
        }

        @Override
        public void bind(RetailersContactFragment target, MvpPresenter presenter) {
            // The cast holds because the instance comes from providePresenter below, which returns
            // a RetailersContactPresenter.
            target.retailersContactPresenter = (RetailersContactPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RetailersContactFragment delegateProvider) {
            // Delegates to the fragment's factory method, which throws if retailerId is still null
            // at this point.
            return delegateProvider.provideRetailersContactPresenter();
        }
    }
}
