/*
 * Supplies RetailersContactPresenter instances from three providers: the retailers interactor, a
 * retailer id string and a retailer object. Each get call resolves all three and constructs a new
 * presenter, with nothing cached between calls; create is only a static shorthand for the
 * constructor.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.retailer.presenter;

import com.altarel.plantsnapp.data.entity.Retailer;
import com.altarel.plantsnapp.domain.interactors.IRetailersInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetailersContactPresenter_Factory implements Factory<RetailersContactPresenter> {
  private final Provider<IRetailersInteractor> retailersInteractorProvider;

  /**
   * The id and the retailer object are forwarded to the presenter as provided, with no check here
   * that they refer to the same retailer.
   */
  private final Provider<String> retailerIdProvider;

  private final Provider<Retailer> retailerProvider;

  public RetailersContactPresenter_Factory(
      Provider<IRetailersInteractor> retailersInteractorProvider,
      Provider<String> retailerIdProvider,
      Provider<Retailer> retailerProvider) {
    this.retailersInteractorProvider = retailersInteractorProvider;
    this.retailerIdProvider = retailerIdProvider;
    this.retailerProvider = retailerProvider;
  }

  @Override
  public RetailersContactPresenter get() {
    return new RetailersContactPresenter(
        retailersInteractorProvider.get(), retailerIdProvider.get(), retailerProvider.get());
  }

  public static Factory<RetailersContactPresenter> create(
      Provider<IRetailersInteractor> retailersInteractorProvider,
      Provider<String> retailerIdProvider,
      Provider<Retailer> retailerProvider) {
    return new RetailersContactPresenter_Factory(
        retailersInteractorProvider, retailerIdProvider, retailerProvider);
  }
}
