/*
 * Supplies FeedInteractor instances to Dagger using a single IParseManager provider that is
 * queried only inside get.
 */
package com.altarel.plantsnapp.domain.interactors.impl;

import com.altarel.plantsnapp.data.manager.IParseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedInteractor_Factory implements Factory<FeedInteractor> {
  private final Provider<IParseManager> parseManagerProvider;

  public FeedInteractor_Factory(Provider<IParseManager> parseManagerProvider) {
    this.parseManagerProvider = parseManagerProvider;
  }

  @Override
  public FeedInteractor get() {
    // Returns a new FeedInteractor each time; any sharing of the Parse manager comes from the
    // provider.
    return new FeedInteractor(parseManagerProvider.get());
  }

  public static Factory<FeedInteractor> create(Provider<IParseManager> parseManagerProvider) {
    return new FeedInteractor_Factory(parseManagerProvider);
  }
}
