/*
 * Tells the MVP library how to supply and attach the fragment's one local presenter: the field
 * descriptor asks the fragment to build the presenter, then writes the instance into the
 * fragment's presenter field.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.InitialHomePresenter;

import java.util.ArrayList;
import java.util.List;

public class InitialHomeFragment$$PresentersBinder extends PresenterBinder<InitialHomeFragment> {
    @Override
    public List<PresenterField<InitialHomeFragment>> getPresenterFields() {
        // A new list on each call holds one descriptor, matching the single presenter field the
        // fragment declares.
        List<PresenterField<InitialHomeFragment>> presenters = new ArrayList<>();
        presenters.add(new initialHomePresenterBinder());
        return presenters;
    }

    public class initialHomePresenterBinder extends PresenterField<InitialHomeFragment> {
        public initialHomePresenterBinder() {
            // The field name identifies the presenter, and LOCAL ties it to this fragment's own
            // delegate, so no shared tag is passed.
            super(
                    "initialHomePresenter",
                    PresenterType.LOCAL,
                    null,
                    InitialHomePresenter.class
            );
        }

        @Override
        public void bind(InitialHomeFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below returns an InitialHomePresenter.
            target.initialHomePresenter = (InitialHomePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(InitialHomeFragment delegateTarget) {
            return delegateTarget.provideInitialHomePresenter();
        }
    }
}
