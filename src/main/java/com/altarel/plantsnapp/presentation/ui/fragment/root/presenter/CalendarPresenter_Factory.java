/*
 * Creates CalendarPresenter objects for Dagger, each given an ICareInteractor taken from the
 * stored Provider when get() runs.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter;

import com.altarel.plantsnapp.domain.interactors.ICareInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarPresenter_Factory implements Factory<CalendarPresenter> {
  private final Provider<ICareInteractor> careInteractorProvider;

  public CalendarPresenter_Factory(Provider<ICareInteractor> careInteractorProvider) {
    this.careInteractorProvider = careInteractorProvider;
  }

  @Override
  public CalendarPresenter get() {
    // The interactor is fetched on each call rather than when the factory is built, so each
    // presenter gets whatever the binding yields at that moment.
    return new CalendarPresenter(careInteractorProvider.get());
  }

  public static Factory<CalendarPresenter> create(Provider<ICareInteractor> careInteractorProvider) {
    return new CalendarPresenter_Factory(careInteractorProvider);
  }
}
