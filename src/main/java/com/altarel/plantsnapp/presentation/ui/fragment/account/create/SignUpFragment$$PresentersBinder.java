/*
 * Binds the sign-up presenter into SignUpFragment for the Moxy MVP delegate. getPresenterFields
 * returns one field descriptor. That descriptor names the field signUpPresenter, marks it LOCAL
 * with a null tag, and builds a new presenter through the fragment's provideSignUpPresenter. On
 * bind it casts the presenter into that fragment field.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.SignUpPresenter;

import java.util.ArrayList;
import java.util.List;

public class SignUpFragment$$PresentersBinder extends PresenterBinder<SignUpFragment> {

    public class signUpPresenterBinder extends PresenterField<SignUpFragment> {
        public signUpPresenterBinder() {
            super("signUpPresenter", PresenterType.LOCAL, null, SignUpPresenter.class);
        }

        @Override
        public void bind(SignUpFragment target, MvpPresenter presenter) {
            // The cast holds only for a presenter that was built by providePresenter below.
            target.signUpPresenter = (SignUpPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SignUpFragment delegateTarget) {
            return delegateTarget.provideSignUpPresenter();
        }
    }

    @Override
    public List<PresenterField<SignUpFragment>> getPresenterFields() {
        List<PresenterField<SignUpFragment>> list = new ArrayList<>();
        // Each call builds a new list and a new binder instance.
        list.add(new signUpPresenterBinder());
        return list;
    }
}
