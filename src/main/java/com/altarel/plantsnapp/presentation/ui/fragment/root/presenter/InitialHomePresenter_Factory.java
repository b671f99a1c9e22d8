/*
 * Produces InitialHomePresenter instances for Dagger, handing each one an IPreferenceManager from
 * a Provider stored at construction.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.root.presenter;

import com.altarel.plantsnapp.data.manager.IPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitialHomePresenter_Factory implements Factory<InitialHomePresenter> {
  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public InitialHomePresenter_Factory(Provider<IPreferenceManager> preferenceManagerProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public InitialHomePresenter get() {
    // A new presenter is returned on every call, and the factory keeps no reference to the
    // presenters it builds.
    return new InitialHomePresenter(preferenceManagerProvider.get());
  }

  public static Factory<InitialHomePresenter> create(Provider<IPreferenceManager> preferenceManagerProvider) {
    return new InitialHomePresenter_Factory(preferenceManagerProvider);
  }
}
