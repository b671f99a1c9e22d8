/*
 * Supplies LocalCiceroneHolder to the Dagger graph by calling
 * NavigationModule.provideLocalCiceroneHolder on each get, with no other dependencies. The static
 * create method builds the factory from a module.
 */
package com.altarel.plantsnapp.presentation.inject.module;

import com.altarel.plantsnapp.presentation.ui.navigation.base.LocalCiceroneHolder;

import dagger.internal.Factory;

public final class NavigationModule_ProvideLocalCiceroneHolderFactory implements Factory<LocalCiceroneHolder> {
  private final NavigationModule module;

  public NavigationModule_ProvideLocalCiceroneHolderFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public LocalCiceroneHolder get() {
    // The module is called on every get, so any sharing of one holder has to come from the module
    // or from scoping.
    LocalCiceroneHolder provided = module.provideLocalCiceroneHolder();
    if (provided != null) {
      return provided;
    } else {
      // A null holder fails here with a NullPointerException.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public static Factory<LocalCiceroneHolder> create(NavigationModule module) {
    return new NavigationModule_ProvideLocalCiceroneHolderFactory(module);
  }
}
