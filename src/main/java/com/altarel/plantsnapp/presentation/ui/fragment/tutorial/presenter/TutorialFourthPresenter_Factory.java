/*
 * Creates TutorialFourthPresenter instances for Dagger, giving each an IConfigInteractor from a
 * Provider stored at construction.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.tutorial.presenter;

import com.altarel.plantsnapp.domain.interactors.IConfigInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialFourthPresenter_Factory implements Factory<TutorialFourthPresenter> {
  private final Provider<IConfigInteractor> configInteractorProvider;

  public TutorialFourthPresenter_Factory(Provider<IConfigInteractor> configInteractorProvider) {
    this.configInteractorProvider = configInteractorProvider;
  }

  @Override
  public TutorialFourthPresenter get() {
    // Every call yields a separate presenter. Whether they share the interactor is decided by the
    // Provider's binding, not by this factory.
    return new TutorialFourthPresenter(configInteractorProvider.get());
  }

  public static Factory<TutorialFourthPresenter> create(
      Provider<IConfigInteractor> configInteractorProvider) {
    return new TutorialFourthPresenter_Factory(configInteractorProvider);
  }
}
