/*
 * Tells the MVP library how to create and inject the presenter of SelectRetailerDialogFragment.
 * getPresenterFields returns one field entry. That entry declares a LOCAL presenter tagged
 * "selectRetailerPresenter", gets instances from the fragment's provideSelectRetailerPresenter,
 * and stores them in the fragment's selectRetailerPresenter property through bind.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.SelectRetailerDialogPresenter;

import java.util.ArrayList;
import java.util.List;

public class SelectRetailerDialogFragment$$PresentersBinder extends PresenterBinder<SelectRetailerDialogFragment> {

    @Override
    public List<PresenterField<SelectRetailerDialogFragment>> getPresenterFields() {
        // A new list is built on each call, so callers never share it.
        List<PresenterField<SelectRetailerDialogFragment>> presenters = new ArrayList<>();
        presenters.add(new selectRetailerPresenterBinder());
        return presenters;
    }

    public class selectRetailerPresenterBinder extends PresenterField<SelectRetailerDialogFragment> {
        public selectRetailerPresenterBinder() {
            super("selectRetailerPresenter", PresenterType.LOCAL, null, SelectRetailerDialogPresenter.class);
        }

        @Override
        public void bind(SelectRetailerDialogFragment fragment, MvpPresenter presenter) {
            // The cast expects the instance that providePresenter created for this field.
            fragment.selectRetailerPresenter = (SelectRetailerDialogPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SelectRetailerDialogFragment fragment) {
            return fragment.provideSelectRetailerPresenter();
        }
    }
}
