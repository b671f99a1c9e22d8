/*
 * Declares a source of network connectivity state that can be polled or observed, with listeners
 * told when a network becomes available or unavailable.
 */
package com.altarel.plantsnapp.data.reciever

interface INetworkStateReceiver {

    fun removeListener(networkStateReceiverListener: NetworkStateReceiverListener)

    fun isConnectedNow(): Boolean

    fun addListener(networkStateReceiverListener: NetworkStateReceiverListener)

    interface NetworkStateReceiverListener {
        fun networkAvailable()
        fun networkUnavailable()
    }

}
