/*
 * Supplies IParseManager to the Dagger graph: each get takes a ParseManager from its provider,
 * passes it to ParseModule.provideParseManager and returns the result. The static create method
 * builds the factory from a module and that provider.
 */
package com.altarel.plantsnapp.presentation.inject.module;

import com.altarel.plantsnapp.data.manager.IParseManager;
import com.altarel.plantsnapp.data.manager.impl.ParseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParseModule_ProvideParseManagerFactory implements Factory<IParseManager> {
  private final ParseModule module;

  private final Provider<ParseManager> parseManagerProvider;

  public ParseModule_ProvideParseManagerFactory(ParseModule module, Provider<ParseManager> parseManagerProvider) {
    this.module = module;
    this.parseManagerProvider = parseManagerProvider;
  }

  @Override
  public IParseManager get() {
    // The module receives the implementation type and returns it as the IParseManager binding that
    // callers depend on.
    IParseManager provided = module.provideParseManager(parseManagerProvider.get());
    if (provided != null) {
      return provided;
    } else {
      // A null from the module fails here with a NullPointerException.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public static Factory<IParseManager> create(ParseModule module, Provider<ParseManager> parseManagerProvider) {
    return new ParseModule_ProvideParseManagerFactory(module, parseManagerProvider);
  }
}
