/*
 * Builds a PlantsContainerPresenter for the Dagger graph using a LocalCiceroneHolder from a
 * Provider. The Provider is stored once in the constructor and queried on every get() call.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.plants.presenter;

import com.altarel.plantsnapp.presentation.ui.navigation.base.LocalCiceroneHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlantsContainerPresenter_Factory implements Factory<PlantsContainerPresenter> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  public PlantsContainerPresenter_Factory(Provider<LocalCiceroneHolder> localCiceroneHolderProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
  }

  @Override
  public PlantsContainerPresenter get() {
    // Each call builds a fresh presenter. Whether the holder instance is shared between presenters
    // depends on how its Provider is bound.
    return new PlantsContainerPresenter(localCiceroneHolderProvider.get());
  }

  public static Factory<PlantsContainerPresenter> create(Provider<LocalCiceroneHolder> localCiceroneHolderProvider) {
    return new PlantsContainerPresenter_Factory(localCiceroneHolderProvider);
  }
}
