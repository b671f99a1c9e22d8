/*
 * Provides one NetworkStateReceiver per holding component, built with no arguments and exposed
 * only through the INetworkStateReceiver interface.
 */
package com.altarel.plantsnapp.presentation.inject.module

import com.altarel.plantsnapp.data.reciever.INetworkStateReceiver
import com.altarel.plantsnapp.data.reciever.impl.NetworkStateReceiver

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
@Singleton
class NetworkStateReceiverModule {

    @Provides
    @Singleton
    fun provideNetworkStateReceiver(): INetworkStateReceiver = NetworkStateReceiver()
}
