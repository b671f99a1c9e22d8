/*
 * Binds the account interactor interface to a concrete AccountInteractor for dependency injection.
 * Each get call pulls a concrete instance from the stored provider, passes it through the module's
 * provideAccountInteractor and returns the result, so whether instances are shared depends on that
 * provider.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors;

import com.altarel.plantsnapp.domain.interactors.IAccountInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.AccountInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountInteractorModule_ProvideAccountInteractorFactory implements Factory<IAccountInteractor> {
  private final AccountInteractorModule module;

  private final Provider<AccountInteractor> accountInteractorProvider;

  public AccountInteractorModule_ProvideAccountInteractorFactory(
      AccountInteractorModule module, Provider<AccountInteractor> accountInteractorProvider) {
    this.module = module;
    this.accountInteractorProvider = accountInteractorProvider;
  }

  @Override
  public IAccountInteractor get() {
    // A null result from the module throws NullPointerException with this message rather than
    // reaching the caller.
    return Preconditions.checkNotNull(
        module.provideAccountInteractor(accountInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAccountInteractor> create(
      AccountInteractorModule module, Provider<AccountInteractor> accountInteractorProvider) {
    return new AccountInteractorModule_ProvideAccountInteractorFactory(
        module, accountInteractorProvider);
  }
}
