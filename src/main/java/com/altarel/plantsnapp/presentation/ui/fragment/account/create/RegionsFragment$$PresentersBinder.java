/*
 * Tells the MVP library how to fill the single presenter field of RegionsFragment.
 * getPresenterFields returns a list holding one descriptor for the field "regionsPresenter" of
 * type RegionsPresenter. The library asks that descriptor for an instance through
 * providePresenter, which defers to the fragment's own factory method, and then calls bind to
 * store the instance in the fragment.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter.RegionsPresenter;

import java.util.ArrayList;
import java.util.List;

public class RegionsFragment$$PresentersBinder extends PresenterBinder<RegionsFragment> {
  @Override
  public List<PresenterField<RegionsFragment>> getPresenterFields() {
    List<PresenterField<RegionsFragment>> presenters = new ArrayList<>();
    presenters.add(new regionsPresenterBinder());
    return presenters;
  }

  public class regionsPresenterBinder extends PresenterField<RegionsFragment> {
    public regionsPresenterBinder() {
      // LOCAL scopes the presenter to this fragment rather than sharing it globally, and the null
      // tag leaves tagging to the library default.
      super("regionsPresenter", PresenterType.LOCAL, null, RegionsPresenter.class);
    }

    @Override
    public void bind(RegionsFragment target, MvpPresenter presenter) {
      target.regionsPresenter = (RegionsPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(RegionsFragment delegateTarget) {
      return delegateTarget.provideRegionsPresenter();
    }
  }
}
