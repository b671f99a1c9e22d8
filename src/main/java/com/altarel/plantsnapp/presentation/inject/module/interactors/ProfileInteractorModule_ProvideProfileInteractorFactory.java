/*
 * Hands out IProfileInteractor by delegating to ProfileInteractorModule with a ProfileInteractor
 * taken from a provider. The factory keeps no state beyond these two references, so each get call
 * repeats the provider lookup and module call, and a null from the module is turned into a
 * NullPointerException.
 */
package com.altarel.plantsnapp.presentation.inject.module.interactors;

import com.altarel.plantsnapp.domain.interactors.IProfileInteractor;
import com.altarel.plantsnapp.domain.interactors.impl.ProfileInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileInteractorModule_ProvideProfileInteractorFactory
    implements Factory<IProfileInteractor> {
  private final ProfileInteractorModule module;

  private final Provider<ProfileInteractor> profileInteractorProvider;

  public ProfileInteractorModule_ProvideProfileInteractorFactory(
      ProfileInteractorModule module, Provider<ProfileInteractor> profileInteractorProvider) {
    this.module = module;
    this.profileInteractorProvider = profileInteractorProvider;
  }

  @Override
  public IProfileInteractor get() {
    // The provider is called before the module, so any failure there surfaces before the module
    // runs.
    return Preconditions.checkNotNull(
        module.provideProfileInteractor(profileInteractorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IProfileInteractor> create(
      ProfileInteractorModule module, Provider<ProfileInteractor> profileInteractorProvider) {
    return new ProfileInteractorModule_ProvideProfileInteractorFactory(
        module, profileInteractorProvider);
  }
}
