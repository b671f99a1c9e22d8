/*
 * Dagger factory for IPreferenceManager. On each get() it fetches a Context from its provider and
 * hands it to the module's providePreferenceManager. Nothing is cached, so whether an instance is
 * shared depends on the module and the scope around it. A null result is rejected with a
 * NullPointerException.
 */
package com.altarel.plantsnapp.presentation.inject.module;

import android.content.Context;

import com.altarel.plantsnapp.data.manager.IPreferenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the preference manager that the module builds on the application Context.
 */
public final class AppModule_ProvidePreferenceManagerFactory implements Factory<IPreferenceManager> {
  private final AppModule module;

  /**
   * Asked for a Context on every get(), never at construction time.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvidePreferenceManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPreferenceManager get() {
    // Resolved per get(); this factory keeps no reference between calls.
    IPreferenceManager provided = module.providePreferenceManager(contextProvider.get());
    if (provided != null) {
      return provided;
    } else {
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * Does the same as the constructor and checks neither argument.
   */
  public static Factory<IPreferenceManager> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidePreferenceManagerFactory(module, contextProvider);
  }
}
