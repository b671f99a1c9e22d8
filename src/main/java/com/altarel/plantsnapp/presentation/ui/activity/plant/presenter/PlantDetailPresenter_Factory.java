/*
 * Supplies PlantDetailPresenter instances from twelve providers: feed, plants and profile
 * interactors, preference and analytics managers, a file creator, the router, an Android Context,
 * and four per-screen values (a plant id string, a Plant, a Barcode and a Snapp). Building the
 * factory only stores the providers, and nothing is resolved until get(). get() reads each
 * provider once and hands the values by position to the presenter constructor. create() wraps the
 * constructor with the same parameter order, so callers of either must keep that order.
 */
package com.altarel.plantsnapp.presentation.ui.activity.plant.presenter;

import android.content.Context;

import com.altarel.plantsnapp.data.entity.Barcode;
import com.altarel.plantsnapp.data.entity.Plant;
import com.altarel.plantsnapp.data.entity.Snapp;
import com.altarel.plantsnapp.data.io.IFileCreator;
import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.data.manager.IPreferenceManager;
import com.altarel.plantsnapp.domain.interactors.IFeedInteractor;
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor;
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlantDetailPresenter_Factory implements Factory<PlantDetailPresenter> {
  private final Provider<IFeedInteractor> feedInteractorProvider;

  private final Provider<IPlantsInteractor> plantInteractorProvider;

  private final Provider<IProfileInteractor> profileInteractorProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<IFileCreator> fileCreatorProvider;

  private final Provider<Router> routerProvider;

  private final Provider<Context> contextProvider;

  /**
   * This is the only String-typed dependency, so the type alone does not say which string arrives;
   * that is decided by how the provider is bound where this factory is wired up.
   */
  private final Provider<String> plantIdProvider;

  private final Provider<Plant> plantProvider;

  private final Provider<Barcode> barcodeProvider;

  private final Provider<Snapp> snappProvider;

  /**
   * No provider is checked for null here; a null provider only surfaces as a NullPointerException
   * when get() dereferences it.
   */
  public PlantDetailPresenter_Factory(Provider<IFeedInteractor> feedInteractorProvider,
      Provider<IPlantsInteractor> plantInteractorProvider,
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IFileCreator> fileCreatorProvider, Provider<Router> routerProvider,
      Provider<Context> contextProvider, Provider<String> plantIdProvider,
      Provider<Plant> plantProvider, Provider<Barcode> barcodeProvider,
      Provider<Snapp> snappProvider) {
    this.feedInteractorProvider = feedInteractorProvider;
    this.plantInteractorProvider = plantInteractorProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.fileCreatorProvider = fileCreatorProvider;
    this.routerProvider = routerProvider;
    this.contextProvider = contextProvider;
    this.plantIdProvider = plantIdProvider;
    this.plantProvider = plantProvider;
    this.barcodeProvider = barcodeProvider;
    this.snappProvider = snappProvider;
  }

  @Override
  public PlantDetailPresenter get() {
    // Each call resolves all twelve providers in the listed order and builds a fresh presenter, so
    // a provider that throws stops construction before later providers are asked. The argument
    // order must match the presenter constructor exactly.
    return new PlantDetailPresenter(feedInteractorProvider.get(), plantInteractorProvider.get(), profileInteractorProvider.get(), preferenceManagerProvider.get(), analyticsManagerProvider.get(), fileCreatorProvider.get(), routerProvider.get(), contextProvider.get(), plantIdProvider.get(), plantProvider.get(), barcodeProvider.get(), snappProvider.get());
  }

  public static Factory<PlantDetailPresenter> create(
      Provider<IFeedInteractor> feedInteractorProvider,
      Provider<IPlantsInteractor> plantInteractorProvider,
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<IFileCreator> fileCreatorProvider, Provider<Router> routerProvider,
      Provider<Context> contextProvider, Provider<String> plantIdProvider,
      Provider<Plant> plantProvider, Provider<Barcode> barcodeProvider,
      Provider<Snapp> snappProvider) {
    return new PlantDetailPresenter_Factory(feedInteractorProvider, plantInteractorProvider, profileInteractorProvider, preferenceManagerProvider, analyticsManagerProvider, fileCreatorProvider, routerProvider, contextProvider, plantIdProvider, plantProvider, barcodeProvider, snappProvider);
  }
}
