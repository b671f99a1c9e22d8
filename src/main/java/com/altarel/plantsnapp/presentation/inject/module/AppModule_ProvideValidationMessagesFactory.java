/*
 * Supplies ValidationMessages to the Dagger graph: each get fetches Resources from its provider,
 * passes them to AppModule.provideValidationMessages and returns the result. The static create
 * method builds the factory from a module and that provider.
 */
package com.altarel.plantsnapp.presentation.inject.module;

import android.content.res.Resources;

import com.altarel.plantsnapp.presentation.util.validation.ValidationMessages;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideValidationMessagesFactory implements Factory<ValidationMessages> {
  private final AppModule module;

  private final Provider<Resources> resourcesProvider;

  public AppModule_ProvideValidationMessagesFactory(AppModule module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ValidationMessages get() {
    // Resources are resolved first, so a failure in the Resources provider surfaces before the
    // module is called.
    ValidationMessages provided = module.provideValidationMessages(resourcesProvider.get());
    if (provided != null) {
      return provided;
    } else {
      // A null from the module is turned into an immediate NullPointerException.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public static Factory<ValidationMessages> create(AppModule module, Provider<Resources> resourcesProvider) {
    return new AppModule_ProvideValidationMessagesFactory(module, resourcesProvider);
  }
}
