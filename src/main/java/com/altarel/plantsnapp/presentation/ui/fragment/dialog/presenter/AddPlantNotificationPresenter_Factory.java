/*
 * Supplies AddPlantNotificationPresenter objects, each needing only an IPlantsInteractor. The
 * single stored provider is read on every get(), and every get() builds a new presenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter;

import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPlantNotificationPresenter_Factory implements Factory<AddPlantNotificationPresenter> {
  private final Provider<IPlantsInteractor> plantInteractorProvider;

  public AddPlantNotificationPresenter_Factory(
      Provider<IPlantsInteractor> plantInteractorProvider) {
    this.plantInteractorProvider = plantInteractorProvider;
  }

  @Override
  public AddPlantNotificationPresenter get() {
    // No dependency is cached, so each presenter gets whatever instance the provider returns at
    // call time.
    return new AddPlantNotificationPresenter(plantInteractorProvider.get());
  }

  public static Factory<AddPlantNotificationPresenter> create(
      Provider<IPlantsInteractor> plantInteractorProvider) {
    return new AddPlantNotificationPresenter_Factory(plantInteractorProvider);
  }
}
