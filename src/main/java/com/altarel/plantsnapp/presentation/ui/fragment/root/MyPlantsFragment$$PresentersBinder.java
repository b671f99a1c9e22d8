/*
 * Tells the Moxy library how to supply and attach the presenter of MyPlantsFragment:
 * getPresenterFields returns one field descriptor, whose providePresenter asks the fragment's
 * provideMyPlantsPresenter for a LOCAL MyPlantsPresenter and whose bind then stores that instance
 * in the fragment's myPlantsPresenter field.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.root.presenter.MyPlantsPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyPlantsFragment$$PresentersBinder extends PresenterBinder<MyPlantsFragment> {

    @Override
    public List<PresenterField<MyPlantsFragment>> getPresenterFields() {
        List<PresenterField<MyPlantsFragment>> presenters = new ArrayList<>();
        presenters.add(new myPlantsPresenterBinder());
        return presenters;
    }

    public class myPlantsPresenterBinder extends PresenterField<MyPlantsFragment> {

        public myPlantsPresenterBinder() {
            super("myPlantsPresenter", PresenterType.LOCAL, null, MyPlantsPresenter.class);
        }

        @Override
        public void bind(MyPlantsFragment target, MvpPresenter presenter) {
            // The cast holds because the presenter passed here is the one providePresenter built.
            target.myPlantsPresenter = (MyPlantsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MyPlantsFragment delegateProvider) {
            return delegateProvider.provideMyPlantsPresenter();
        }
    }
}
