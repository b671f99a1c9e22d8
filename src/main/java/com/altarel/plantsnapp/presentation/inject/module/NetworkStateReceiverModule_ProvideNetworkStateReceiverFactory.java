/*
 * Supplies INetworkStateReceiver to the Dagger graph by calling
 * NetworkStateReceiverModule.provideNetworkStateReceiver on each get, with no other dependencies.
 * The static create method builds the factory from a module.
 */
package com.altarel.plantsnapp.presentation.inject.module;

import com.altarel.plantsnapp.data.reciever.INetworkStateReceiver;

import dagger.internal.Factory;

public final class NetworkStateReceiverModule_ProvideNetworkStateReceiverFactory
    implements Factory<INetworkStateReceiver> {
  private final NetworkStateReceiverModule module;

  public NetworkStateReceiverModule_ProvideNetworkStateReceiverFactory(
      NetworkStateReceiverModule module) {
    this.module = module;
  }

  @Override
  public INetworkStateReceiver get() {
    // The module is asked again on every get, so any reuse of one receiver comes from the module
    // or from scoping.
    INetworkStateReceiver provided = module.provideNetworkStateReceiver();
    if (provided != null) {
      return provided;
    } else {
      // A null receiver stops injection here.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public static Factory<INetworkStateReceiver> create(NetworkStateReceiverModule module) {
    return new NetworkStateReceiverModule_ProvideNetworkStateReceiverFactory(module);
  }
}
