/*
 * Supplies ParseManager instances to Dagger by pairing a network-state receiver provider with an
 * application Context provider, and resolves both only inside get.
 */
package com.altarel.plantsnapp.data.manager.impl;

import android.content.Context;

import com.altarel.plantsnapp.data.reciever.INetworkStateReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParseManager_Factory implements Factory<ParseManager> {
  private final Provider<INetworkStateReceiver> networkStateReceiverProvider;
  private final Provider<Context> applicationContextProvider;

  public ParseManager_Factory(
      Provider<INetworkStateReceiver> networkStateReceiverProvider,
      Provider<Context> applicationContextProvider) {
    this.networkStateReceiverProvider = networkStateReceiverProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ParseManager get() {
    // A new ParseManager is built on every call. The receiver is fetched before the context to
    // match the constructor's parameter order, and whether either is shared across calls depends
    // on the provider bindings.
    return new ParseManager(networkStateReceiverProvider.get(), applicationContextProvider.get());
  }

  public static Factory<ParseManager> create(
      Provider<INetworkStateReceiver> networkStateReceiverProvider,
      Provider<Context> applicationContextProvider) {
    return new ParseManager_Factory(networkStateReceiverProvider, applicationContextProvider);
  }
}
