/*
 * Supplies RegionsPresenter objects built from an IAccountInteractor and an IPreferenceManager.
 * Both providers are stored once at construction. Each get() reads them afresh and constructs a
 * separate presenter, and the factory caches nothing between calls.
 */
package com.altarel.plantsnapp.presentation.ui.fragment.account.create.presenter;

import com.altarel.plantsnapp.data.manager.IPreferenceManager;
import com.altarel.plantsnapp.domain.interactors.IAccountInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionsPresenter_Factory implements Factory<RegionsPresenter> {
  private final Provider<IAccountInteractor> accountInteractorProvider;

  private final Provider<IPreferenceManager> preferencesProvider;

  public RegionsPresenter_Factory(
      Provider<IAccountInteractor> accountInteractorProvider,
      Provider<IPreferenceManager> preferencesProvider) {
    this.accountInteractorProvider = accountInteractorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RegionsPresenter get() {
    // The account interactor is passed first and the preferences second. Each get() calls both
    // providers again, so any sharing of these objects comes from their bindings, not from this
    // factory.
    return new RegionsPresenter(
        accountInteractorProvider.get(),
        preferencesProvider.get());
  }

  public static Factory<RegionsPresenter> create(
      Provider<IAccountInteractor> accountInteractorProvider,
      Provider<IPreferenceManager> preferencesProvider) {
    return new RegionsPresenter_Factory(accountInteractorProvider, preferencesProvider);
  }
}
