/*
 * Tells the MVP library how to fill the dialog's addCreditPresenter field. getPresenterFields
 * hands over a single field descriptor. The library calls that descriptor's providePresenter to
 * build the instance through the fragment's factory method, then calls bind to store the result in
 * the fragment.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.AddCreditPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddCreditDialogFragment$$PresentersBinder extends PresenterBinder<AddCreditDialogFragment> {
    @Override
    public List<PresenterField<AddCreditDialogFragment>> getPresenterFields() {
        List<PresenterField<AddCreditDialogFragment>> presenters = new ArrayList<>();

        presenters.add(new addCreditPresenterBinder());

        return presenters;
    }

    public class addCreditPresenterBinder extends PresenterField<AddCreditDialogFragment> {
        public addCreditPresenterBinder() {
            // Registers the field under the tag "addCreditPresenter" as a LOCAL presenter of type
            // AddCreditPresenter, with no presenter id.
            super("addCreditPresenter",
                    PresenterType.LOCAL,
                    null,
                    AddCreditPresenter.class);
        }

        @Override
        public void bind(AddCreditDialogFragment fragment, MvpPresenter presenter) {
            // The cast relies on this field's presenter coming from providePresenter below, which
            // returns an AddCreditPresenter.
            fragment.addCreditPresenter = (AddCreditPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddCreditDialogFragment fragment) {
            // Delegates to the fragment's factory, so the injection setup lives in one place.
            return fragment.provideAddCreditPresenter();
        }
    }
}
