/*
 * Returns the current default network, or null when none is active.
 */
package app.system

import android.net.ConnectivityManager
import android.net.Network

internal fun ConnectivityManager.getActiveNetwork(): Network? {
    return this.activeNetwork
}
