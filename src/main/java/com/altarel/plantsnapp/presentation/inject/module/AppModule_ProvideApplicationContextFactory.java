/*
 * Dagger factory for the application Context. On each get() it takes a fresh Application from its
 * provider and passes it to the module's provideApplicationContext. A null result is turned into a
 * NullPointerException, because the module method is not marked nullable. The static create method
 * builds the same factory from the same two inputs.
 */
package com.altarel.plantsnapp.presentation.inject.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the application Context derived by the module from the Application.
 */
public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  /**
   * Queried once per get(), so whatever the provider supplies each time is what the module
   * receives.
   */
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideApplicationContextFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // Resolved per get(); this factory keeps no reference between calls.
    Context provided = module.provideApplicationContext(applicationProvider.get());
    if (provided != null) {
      return provided;
    } else {
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * Does the same as the constructor and checks neither argument.
   */
  public static Factory<Context> create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideApplicationContextFactory(module, applicationProvider);
  }
}
