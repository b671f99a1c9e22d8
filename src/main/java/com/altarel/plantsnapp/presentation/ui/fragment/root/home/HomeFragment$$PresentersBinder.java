/*
 * Tells the MVP library about HomeFragment's single presenter field. getPresenterFields returns
 * one descriptor for homePresenter. Its providePresenter asks the fragment to build a
 * HomePresenter, and its bind casts the presenter the library hands back and stores it in that
 * field.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter.HomePresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment$$PresentersBinder extends PresenterBinder<HomeFragment> {

    @Override
    public List<PresenterField<HomeFragment>> getPresenterFields() {
        List<PresenterField<HomeFragment>> presenters = new ArrayList<>();
        presenters.add(new homePresenterBinder());
        return presenters;
    }

    public class homePresenterBinder extends PresenterField<HomeFragment> {
        public homePresenterBinder() {
            // LOCAL scopes the presenter to this fragment's own delegate, and the null tag leaves
            // the tag to the library.
            super("homePresenter",
                    PresenterType.LOCAL,
                    null,
                    HomePresenter.class);
        }

        @Override
        public void bind(HomeFragment target, MvpPresenter presenter) {
            // The cast holds only because providePresenter returns a HomePresenter.
            target.homePresenter = (HomePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HomeFragment delegateTag) {
            return delegateTag.provideHomePresenter();
        }

    }

}
