/*
 * Supplies HomeContainerPresenter instances, each built around the LocalCiceroneHolder obtained
 * from the single stored provider when get runs.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.home.presenter;

import com.altarel.plantsnapp.presentation.ui.navigation.base.LocalCiceroneHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeContainerPresenter_Factory implements Factory<HomeContainerPresenter> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  public HomeContainerPresenter_Factory(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
  }

  @Override
  public HomeContainerPresenter get() {
    // Whether every container presenter sees the same holder is decided by the provider's binding,
    // not here; this method always creates a new presenter.
    return new HomeContainerPresenter(localCiceroneHolderProvider.get());
  }

  public static Factory<HomeContainerPresenter> create(
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider) {
    return new HomeContainerPresenter_Factory(localCiceroneHolderProvider);
  }
}
