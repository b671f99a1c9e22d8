/*
 * Builds RootPresenter instances from six providers: the router, the preference manager, plants
 * and profile interactors, Android Resources and a Screen. The providers are captured once at
 * construction and read only in get(). Each get() passes their current values by position to a new
 * presenter. create() offers the same construction through a static method with the identical
 * parameter order.
 */
package com.altarel.plantsnapp.presentation.ui.activity.root.presenter;

import android.content.res.Resources;

import com.altarel.plantsnapp.data.manager.IPreferenceManager;
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor;
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;
import com.altarel.plantsnapp.presentation.ui.navigation.screens.Screen;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RootPresenter_Factory implements Factory<RootPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  private final Provider<IPlantsInteractor> plantInteractorProvider;

  private final Provider<IProfileInteractor> profileInteractorProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * The Screen value is read afresh on every get(), so the presenter receives whatever Screen the
   * bound provider returns at that moment.
   */
  private final Provider<Screen> screenProvider;

  public RootPresenter_Factory(Provider<Router> routerProvider,
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<IPlantsInteractor> plantInteractorProvider,
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<Resources> resourcesProvider, Provider<Screen> screenProvider) {
    this.routerProvider = routerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.plantInteractorProvider = plantInteractorProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.resourcesProvider = resourcesProvider;
    this.screenProvider = screenProvider;
  }

  @Override
  public RootPresenter get() {
    // Argument order mirrors the constructor, router first and Screen last; providers are queried
    // left to right, so one that throws stops the remaining ones from being called.
    return new RootPresenter(routerProvider.get(), preferenceManagerProvider.get(), plantInteractorProvider.get(), profileInteractorProvider.get(), resourcesProvider.get(), screenProvider.get());
  }

  public static Factory<RootPresenter> create(Provider<Router> routerProvider, Provider<IPreferenceManager> preferenceManagerProvider, Provider<IPlantsInteractor> plantInteractorProvider, Provider<IProfileInteractor> profileInteractorProvider, Provider<Resources> resourcesProvider, Provider<Screen> screenProvider) {
    return new RootPresenter_Factory(routerProvider, preferenceManagerProvider, plantInteractorProvider, profileInteractorProvider, resourcesProvider, screenProvider);
  }
}
