/*
 * Assembles CareInfoDetailedPresenter objects from seven providers: feed and plant interactors, an
 * analytics manager, a Context, an IFileCreator, a Router and the CareInfo to show. The
 * constructor and create only store the providers, and nothing is resolved until get, which asks
 * every provider once and passes the results by position. CareInfo arrives through a provider like
 * the services do, so the screen's data item comes from the injection graph, not from whoever
 * calls get.
 */
package com.altarel.plantsnapp.presentation.ui.activity.care.presenter;

import android.content.Context;

import com.altarel.plantsnapp.data.entity.CareInfo;
import com.altarel.plantsnapp.data.io.IFileCreator;
import com.altarel.plantsnapp.data.manager.IAnalyticsManager;
import com.altarel.plantsnapp.domain.interactors.IFeedInteractor;
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CareInfoDetailedPresenter_Factory implements Factory<CareInfoDetailedPresenter> {
  private final Provider<IFeedInteractor> feedInteractorProvider;

  private final Provider<IPlantsInteractor> plantInteractorProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IFileCreator> fileCreatorProvider;

  private final Provider<Router> routerProvider;

  /**
   * Supplies a data object rather than a service; each get asks it again, so the presenter
   * receives whatever the graph holds at that moment.
   */
  private final Provider<CareInfo> careInfoProvider;

  public CareInfoDetailedPresenter_Factory(
      Provider<IFeedInteractor> feedInteractorProvider,
      Provider<IPlantsInteractor> plantInteractorProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<Context> contextProvider,
      Provider<IFileCreator> fileCreatorProvider,
      Provider<Router> routerProvider,
      Provider<CareInfo> careInfoProvider) {
    this.feedInteractorProvider = feedInteractorProvider;
    this.plantInteractorProvider = plantInteractorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.contextProvider = contextProvider;
    this.fileCreatorProvider = fileCreatorProvider;
    this.routerProvider = routerProvider;
    this.careInfoProvider = careInfoProvider;
  }

  @Override
  public CareInfoDetailedPresenter get() {
    // Each call builds a separate presenter; the seven providers are queried in declaration order,
    // and if one throws, no presenter is created.
    return new CareInfoDetailedPresenter(
        feedInteractorProvider.get(),
        plantInteractorProvider.get(),
        analyticsManagerProvider.get(),
        contextProvider.get(),
        fileCreatorProvider.get(),
        routerProvider.get(),
        careInfoProvider.get());
  }

  public static Factory<CareInfoDetailedPresenter> create(
      Provider<IFeedInteractor> feedInteractorProvider,
      Provider<IPlantsInteractor> plantInteractorProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<Context> contextProvider,
      Provider<IFileCreator> fileCreatorProvider,
      Provider<Router> routerProvider,
      Provider<CareInfo> careInfoProvider) {
    return new CareInfoDetailedPresenter_Factory(
        feedInteractorProvider,
        plantInteractorProvider,
        analyticsManagerProvider,
        contextProvider,
        fileCreatorProvider,
        routerProvider,
        careInfoProvider);
  }
}
