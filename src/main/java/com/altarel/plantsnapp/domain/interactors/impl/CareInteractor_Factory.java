/*
 * Supplies CareInteractor instances to Dagger from a single IParseManager provider, which is
 * stored at construction and queried only when get is called.
 */
package com.altarel.plantsnapp.domain.interactors.impl;

import com.altarel.plantsnapp.data.manager.IParseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CareInteractor_Factory implements Factory<CareInteractor> {
  private final Provider<IParseManager> parseManagerProvider;

  public CareInteractor_Factory(Provider<IParseManager> parseManagerProvider) {
    this.parseManagerProvider = parseManagerProvider;
  }

  @Override
  public CareInteractor get() {
    // Each call returns a new CareInteractor built from the provider's current IParseManager.
    return new CareInteractor(parseManagerProvider.get());
  }

  public static Factory<CareInteractor> create(Provider<IParseManager> parseManagerProvider) {
    return new CareInteractor_Factory(parseManagerProvider);
  }
}
