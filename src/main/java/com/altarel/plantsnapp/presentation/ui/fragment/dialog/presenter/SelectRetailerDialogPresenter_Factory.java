/*
 * Supplies SelectRetailerDialogPresenter objects, each holding an IRetailersInteractor. The stored
 * provider is read again on every get(), and every get() constructs a separate presenter.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.dialog.presenter;

import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectRetailerDialogPresenter_Factory implements Factory<SelectRetailerDialogPresenter> {
  private final Provider<IRetailersInteractor> retailersInteractorProvider;

  public SelectRetailerDialogPresenter_Factory(
      Provider<IRetailersInteractor> retailersInteractorProvider) {
    this.retailersInteractorProvider = retailersInteractorProvider;
  }

  @Override
  public SelectRetailerDialogPresenter get() {
    // A provider that throws makes get() fail, and no partially built presenter is left behind.
    return new SelectRetailerDialogPresenter(retailersInteractorProvider.get());
  }

  public static Factory<SelectRetailerDialogPresenter> create(
      Provider<IRetailersInteractor> retailersInteractorProvider) {
    return new SelectRetailerDialogPresenter_Factory(retailersInteractorProvider);
  }
}
