/*
 * Supplies ConfigInteractor instances to Dagger from one IParseManager provider, and looks up that
 * manager only when an instance is requested.
 */
package com.altarel.plantsnapp.domain.interactors.impl;

import com.altarel.plantsnapp.data.manager.IParseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigInteractor_Factory implements Factory<ConfigInteractor> {
  private final Provider<IParseManager> parseManagerProvider;

  public ConfigInteractor_Factory(Provider<IParseManager> parseManagerProvider) {
    this.parseManagerProvider = parseManagerProvider;
  }

  @Override
  public ConfigInteractor get() {
    // A new ConfigInteractor is constructed on every call; this factory caches nothing.
    return new ConfigInteractor(parseManagerProvider.get());
  }

  public static Factory<ConfigInteractor> create(Provider<IParseManager> parseManagerProvider) {
    return new ConfigInteractor_Factory(parseManagerProvider);
  }
}
