/*
 * Supplies NavigatorHolder to the Dagger graph by calling NavigationModule.provideNavigatorHolder
 * on each get, with no other dependencies. The static create method builds the factory from a
 * module.
 */
package com.altarel.plantsnapp.presentation.inject.module;

import com.altarel.plantsnapp.presentation.ui.navigation.base.NavigatorHolder;

import dagger.internal.Factory;

public final class NavigationModule_ProvideNavigatorHolderFactory implements Factory<NavigatorHolder> {
  private final NavigationModule module;

  public NavigationModule_ProvideNavigatorHolderFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public NavigatorHolder get() {
    // Every get delegates again; reuse of one holder depends on the module or on scoping.
    NavigatorHolder provided = module.provideNavigatorHolder();
    if (provided != null) {
      return provided;
    } else {
      // Null is refused because the provides method is not nullable.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public static Factory<NavigatorHolder> create(NavigationModule module) {
    return new NavigationModule_ProvideNavigatorHolderFactory(module);
  }
}
