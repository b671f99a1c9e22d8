/*
 * Supplies HomePresenter instances from three providers: the feed interactor, the care interactor
 * and the analytics manager. Nothing is resolved when the factory is built; each get call pulls
 * one value from every provider and hands them to the presenter constructor.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter;

import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.domain.interactors.ICareInteractor;
import com.altarel.plantsnapp.domain.interactors.IFeedInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<IFeedInteractor> feedInteractorProvider;
  private final Provider<ICareInteractor> careInteractorProvider;
  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  public HomePresenter_Factory(
      Provider<IFeedInteractor> feedInteractorProvider,
      Provider<ICareInteractor> careInteractorProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    this.feedInteractorProvider = feedInteractorProvider;
    this.careInteractorProvider = careInteractorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public HomePresenter get() {
    // Produces a new presenter on each call, evaluating the feed, care and analytics providers in
    // that order, which matches the constructor's parameter order.
    return new HomePresenter(
        feedInteractorProvider.get(), careInteractorProvider.get(), analyticsManagerProvider.get());
  }

  public static Factory<HomePresenter> create(
      Provider<IFeedInteractor> feedInteractorProvider,
      Provider<ICareInteractor> careInteractorProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider) {
    return new HomePresenter_Factory(
        feedInteractorProvider, careInteractorProvider, analyticsManagerProvider);
  }
}
