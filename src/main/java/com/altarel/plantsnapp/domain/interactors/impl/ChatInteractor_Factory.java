/*
 * Supplies ChatInteractor instances to Dagger by combining an IParseManager provider with an
 * application Context provider; both stay unresolved until get runs.
 */
package com.altarel.plantsnapp.domain.interactors.impl;

import android.content.Context;

import com.altarel.plantsnapp.data.manager.IParseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatInteractor_Factory implements Factory<ChatInteractor> {
  private final Provider<IParseManager> parseManagerProvider;
  private final Provider<Context> applicationContextProvider;

  public ChatInteractor_Factory(
      Provider<IParseManager> parseManagerProvider,
      Provider<Context> applicationContextProvider) {
    this.parseManagerProvider = parseManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ChatInteractor get() {
    // Builds a fresh ChatInteractor on each call, passing the Parse manager first and the context
    // second to match the constructor. Whether either dependency is reused is decided by the
    // providers.
    return new ChatInteractor(parseManagerProvider.get(), applicationContextProvider.get());
  }

  public static Factory<ChatInteractor> create(
      Provider<IParseManager> parseManagerProvider,
      Provider<Context> applicationContextProvider) {
    return new ChatInteractor_Factory(parseManagerProvider, applicationContextProvider);
  }
}
