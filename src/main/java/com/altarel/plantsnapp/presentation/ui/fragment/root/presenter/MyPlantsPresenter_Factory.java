/*
 * Builds MyPlantsPresenter instances for Dagger from plant, profile and chat interactors plus an
 * IPreferenceManager. Each dependency arrives as a Provider held in a final field. get() resolves
 * all four and passes them straight to the presenter's constructor, so the factory itself holds no
 * presenter state.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter;

import com.altarel.plantsnapp.data.manager.IPreferenceManager;
import com.altarel.plantsnapp.domain.interactors.IPlantsInteractor;
import com.altarel.plantsnapp.domain.interactors.IProfileInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.IChatInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPlantsPresenter_Factory implements Factory<MyPlantsPresenter> {
  private final Provider<IPlantsInteractor> plantsInteractorProvider;
  private final Provider<IProfileInteractor> profileInteractorProvider;
  private final Provider<IChatInteractor> chatInteractorProvider;
  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public MyPlantsPresenter_Factory(Provider<IPlantsInteractor> plantsInteractorProvider,
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<IChatInteractor> chatInteractorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    this.plantsInteractorProvider = plantsInteractorProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.chatInteractorProvider = chatInteractorProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public MyPlantsPresenter get() {
    // Java evaluates arguments left to right on every call. If one Provider throws, construction
    // stops before the later Providers are queried.
    return new MyPlantsPresenter(plantsInteractorProvider.get(), profileInteractorProvider.get(), chatInteractorProvider.get(), preferenceManagerProvider.get());
  }

  /**
   * Takes its parameters in the same order as the constructor. Because it carries dependencies, it
   * cannot share a single instance the way a no-argument factory can, so it allocates a new
   * factory per call.
   */
  public static Factory<MyPlantsPresenter> create(
      Provider<IPlantsInteractor> plantsInteractorProvider,
      Provider<IProfileInteractor> profileInteractorProvider,
      Provider<IChatInteractor> chatInteractorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    return new MyPlantsPresenter_Factory(plantsInteractorProvider, profileInteractorProvider, chatInteractorProvider, preferenceManagerProvider);
  }
}
