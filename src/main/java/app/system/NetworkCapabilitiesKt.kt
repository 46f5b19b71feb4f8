/*
 * Forwards calls to ConnectivityManager and NetworkCapabilities: get a network's capabilities,
 * which may be null, test one capability, and unregister a callback. Kotlin resolves hasCapability
 * to the member function, which shadows this extension.
 */
package app.system

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

internal fun ConnectivityManager.getCapabilities(network: Network): NetworkCapabilities? {
    return this.getNetworkCapabilities(network)
}

internal fun NetworkCapabilities.hasCapability(capability: Int): Boolean {
    return this.hasCapability(capability)
}

internal fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    this.unregisterNetworkCallback(networkCallback)
}
