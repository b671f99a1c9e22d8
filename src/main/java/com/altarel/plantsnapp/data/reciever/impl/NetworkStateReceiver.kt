/*
 * Tracks connectivity by recomputing it on each connectivity broadcast and pushing the result to
 * registered listeners. The receiver must be registered through registerReceiver before any state
 * exists. Until the first broadcast, connected stays null, polling reports false and new listeners
 * get no callback.
 */
package com.altarel.plantsnapp.data.reciever.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import com.altarel.plantsnapp.data.reciever.INetworkStateReceiver

class NetworkStateReceiver : BroadcastReceiver(), INetworkStateReceiver {

    /**
     * Null means no broadcast has arrived yet. The property is public and mutable, so outside
     * writes change what isConnectedNow and later listeners see.
     */
    var connected: Boolean? = null

    private val listeners = ArrayList<INetworkStateReceiver.NetworkStateReceiverListener>()

    override fun onReceive(context: Context, intent: Intent) {
        connected = isConnected(context)
        notifyStateToAll()
    }

    override fun isConnectedNow(): Boolean = connected == true

    /**
     * A missing active network counts as disconnected, as does one that exists but is not yet
     * connected.
     */
    private fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    private fun notifyStateToAll() {
        // The loop runs over a copy, so a listener may remove itself from inside its own callback.
        for (listener in listeners.toList()) {
            notifyState(listener, connected)
        }
    }

    /**
     * Unknown state produces no callback rather than a guess at unavailable.
     */
    private fun notifyState(networkStateReceiverListener: INetworkStateReceiver.NetworkStateReceiverListener?, isConnected: Boolean?) {
        if (isConnected == null || networkStateReceiverListener == null) return

        if (isConnected) {
            networkStateReceiverListener.networkAvailable()
        } else {
            networkStateReceiverListener.networkUnavailable()
        }
    }

    /**
     * There is no duplicate check: adding a listener twice gives it two callbacks per broadcast,
     * and one removeListener call removes only one of them.
     */
    override fun addListener(networkStateReceiverListener: INetworkStateReceiver.NetworkStateReceiverListener) {
        listeners.add(networkStateReceiverListener)
        notifyState(networkStateReceiverListener, connected)
    }

    override fun removeListener(networkStateReceiverListener: INetworkStateReceiver.NetworkStateReceiverListener) {
        listeners.remove(networkStateReceiverListener)
    }

    companion object {

        fun registerReceiver(networkStateReceiver: BroadcastReceiver, context: Context) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(networkStateReceiver, intentFilter)
        }

        fun unregisterReceiver(networkStateReceiver: NetworkStateReceiver, context: Context) {
            context.unregisterReceiver(networkStateReceiver)
        }
    }
}
