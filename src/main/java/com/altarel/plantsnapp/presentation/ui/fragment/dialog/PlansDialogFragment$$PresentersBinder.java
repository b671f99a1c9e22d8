/*
 * Tells the MVP library how to fill PlansDialogFragment's presenter. It declares a single field,
 * plansPresenter, of type PlansPresenter with LOCAL type and no tag. The library creates the
 * presenter through providePresenter, which calls the fragment's providePlansPresenter. It then
 * hands the presenter to bind, which stores it in the fragment.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter.PlansPresenter;

import java.util.ArrayList;
import java.util.List;

public class PlansDialogFragment$$PresentersBinder extends PresenterBinder<PlansDialogFragment> {

    @Override
    public List<PresenterField<PlansDialogFragment>> getPresenterFields() {
        List<PresenterField<PlansDialogFragment>> arrayList = new ArrayList<>();
        arrayList.add(new plansPresenterBinder());
        return arrayList;
    }

    public class plansPresenterBinder extends PresenterField<PlansDialogFragment> {
        public plansPresenterBinder() {
            // The string names the fragment field that bind assigns.
            super("plansPresenter", PresenterType.LOCAL, null, PlansPresenter.class);
        }

        @Override
        public void bind(PlansDialogFragment fragmentBase, MvpPresenter currentPresenter) {
            // plansPresenter is lateinit, so reading it before this assignment throws
            // UninitializedPropertyAccessException.
            fragmentBase.plansPresenter = (PlansPresenter) currentPresenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PlansDialogFragment fragmentBase) {
            return fragmentBase.providePlansPresenter();
        }
    }
}
