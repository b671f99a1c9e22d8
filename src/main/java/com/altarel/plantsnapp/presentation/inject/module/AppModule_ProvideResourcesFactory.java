/*
 * Supplies Android Resources to the Dagger graph by passing the Application from its provider to
 * AppModule.provideResources on each get. The static create method builds the factory from a
 * module and provider.
 */
package com.altarel.plantsnapp.presentation.inject.module;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideResourcesFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    // Other factories, such as the one for ValidationMessages, take their Resources from this
    // chain.
    Resources provided = module.provideResources(applicationProvider.get());
    if (provided != null) {
      return provided;
    } else {
      // A null Resources stops injection here with a NullPointerException.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public static Factory<Resources> create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideResourcesFactory(module, applicationProvider);
  }
}
