/*
 * Provides ILogoutInteractor to injection consumers by adapting a LogoutInteractor supplied
 * through a provider. The module and provider are fixed at construction; each get call evaluates
 * the provider, feeds the instance to provideLogoutInteractor, and returns that value once it has
 * passed a non-null check.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors;

import com.altarel.plantsnapp.domain.interactors.ILogoutInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.LogoutInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogoutInteractorModule_ProvideLogoutInteractorFactory
    implements Factory<ILogoutInteractor> {
  private final LogoutInteractorModule module;

  private final Provider<LogoutInteractor> logoutInteractorProvider;

  public LogoutInteractorModule_ProvideLogoutInteractorFactory(
      LogoutInteractorModule module, Provider<LogoutInteractor> logoutInteractorProvider) {
    this.module = module;
    this.logoutInteractorProvider = logoutInteractorProvider;
  }

  @Override
  public ILogoutInteractor get() {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        module.provideLogoutInteractor(logoutInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILogoutInteractor> create(
      LogoutInteractorModule module, Provider<LogoutInteractor> logoutInteractorProvider) {
    return new LogoutInteractorModule_ProvideLogoutInteractorFactory(
        module, logoutInteractorProvider);
  }
}
