/*
 * Creates AccountPresenter objects from an account interactor, a preference manager and a Router,
 * each held as a provider since construction. The static create is a shortcut for the constructor,
 * and get is where the three dependencies are actually resolved, once per new presenter.
 */
package com.altarel.plantsnapp.presentation.ui.activity.account.presenter;

import com.altarel.plantsnapp.data.manager.IPreferenceManager;
import com.altarel.plantsnapp.domain.interactors.IAccountInteractor;
import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountPresenter_Factory implements Factory<AccountPresenter> {
  private final Provider<IAccountInteractor> accountInteractorProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  private final Provider<Router> routerProvider;

  public AccountPresenter_Factory(
      Provider<IAccountInteractor> accountInteractorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<Router> routerProvider) {
    this.accountInteractorProvider = accountInteractorProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public AccountPresenter get() {
    // Arguments follow AccountPresenter's constructor order; each call yields a new presenter,
    // though its dependencies may be shared if their providers return the same objects.
    return new AccountPresenter(
        accountInteractorProvider.get(),
        preferenceManagerProvider.get(),
        routerProvider.get());
  }

  public static Factory<AccountPresenter> create(
      Provider<IAccountInteractor> accountInteractorProvider,
      Provider<IPreferenceManager> preferenceManagerProvider,
      Provider<Router> routerProvider) {
    return new AccountPresenter_Factory(
        accountInteractorProvider, preferenceManagerProvider, routerProvider);
  }
}
