package com.altarel.plantsnapp.presentation;

import com.altarel.plantsnapp.data.reciever.INetworkStateReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the field-injected members of a LanlaNorApp; the receiver comes from the provider given
 * at construction, so its scoping is decided by whoever builds this injector.
 */
public final class LanlaNorApp_MembersInjector implements MembersInjector<LanlaNorApp> {
  private final Provider<INetworkStateReceiver> networkStateReceiverProvider;

  public LanlaNorApp_MembersInjector(Provider<INetworkStateReceiver> networkStateReceiverProvider) {
    this.networkStateReceiverProvider = networkStateReceiverProvider;
  }

  public static MembersInjector<LanlaNorApp> create(Provider<INetworkStateReceiver> networkStateReceiverProvider) {
    return new LanlaNorApp_MembersInjector(networkStateReceiverProvider);
  }

  @Override
  public void injectMembers(LanlaNorApp instance) {
    injectNetworkStateReceiver(instance, networkStateReceiverProvider.get());
  }

  /**
   * Static so the component can inject directly without building an injector; it only assigns the
   * field, so the field must not be private.
   */
  public static void injectNetworkStateReceiver(LanlaNorApp instance,
      INetworkStateReceiver networkStateReceiver) {
    instance.networkStateReceiver = networkStateReceiver;
  }
}
