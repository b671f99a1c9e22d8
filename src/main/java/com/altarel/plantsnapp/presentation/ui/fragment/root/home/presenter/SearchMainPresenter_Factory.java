/*
 * Supplies SearchMainPresenter instances, each given the plants interactor obtained from the
 * stored provider at the time get is called.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter;

import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchMainPresenter_Factory implements Factory<SearchMainPresenter> {
  private final Provider<IPlantsInteractor> plantsInteractorProvider;

  public SearchMainPresenter_Factory(Provider<IPlantsInteractor> plantsInteractorProvider) {
    this.plantsInteractorProvider = plantsInteractorProvider;
  }

  @Override
  public SearchMainPresenter get() {
    // No presenter is kept between calls, so every request yields a new one.
    return new SearchMainPresenter(plantsInteractorProvider.get());
  }

  public static Factory<SearchMainPresenter> create(
      Provider<IPlantsInteractor> plantsInteractorProvider) {
    return new SearchMainPresenter_Factory(plantsInteractorProvider);
  }
}
