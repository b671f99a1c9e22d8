/*
 * Supplies BaseActivityPresenter instances built around an ILogoutInteractor, which is fetched
 * from the held provider on each get call.
 */
package com.altarel.plantsnapp.presentation.ui.activity.base.presenter;

import com.altarel.plantsnapp.domain.interactors.ILogoutInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseActivityPresenter_Factory implements Factory<BaseActivityPresenter> {
  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  public BaseActivityPresenter_Factory(Provider<ILogoutInteractor> logoutInteractorProvider) {
    this.logoutInteractorProvider = logoutInteractorProvider;
  }

  @Override
  public BaseActivityPresenter get() {
    return new BaseActivityPresenter(logoutInteractorProvider.get());
  }

  public static Factory<BaseActivityPresenter> create(
      Provider<ILogoutInteractor> logoutInteractorProvider) {
    // Unlike the no-argument factories, this makes a new factory on each call because the factory
    // carries a provider.
    return new BaseActivityPresenter_Factory(logoutInteractorProvider);
  }
}
