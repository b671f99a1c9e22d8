/*
 * Dagger factory that returns the Router from the module's provideRouter, which takes no inputs.
 * It holds only the module. A null from the module becomes a NullPointerException instead of being
 * injected.
 */
package com.altarel.plantsnapp.presentation.inject.module;

import com.altarel.plantsnapp.presentation.ui.navigation.base.router.Router;

import dagger.internal.Factory;

/**
 * Supplies Router from the module with no inputs.
 */
public final class NavigationModule_ProvideRouterFactory implements Factory<Router> {
  private final NavigationModule module;

  public NavigationModule_ProvideRouterFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public Router get() {
    // This factory keeps no reference; any instance reuse is up to the module.
    Router provided = module.provideRouter();
    if (provided != null) {
      return provided;
    } else {
      // A null router throws here.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * Does the same as the constructor and does not check the module.
   */
  public static Factory<Router> create(NavigationModule module) {
    return new NavigationModule_ProvideRouterFactory(module);
  }
}
