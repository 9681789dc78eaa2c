/*
 * Reports whether the device has an active network whose capabilities include Wi-Fi, cellular,
 * Ethernet or VPN transport.
 */
package app.tv

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkChecker {

    fun isNetworkAvailable(context: Context): Boolean {
        val cm    = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, ends the check with false.
        val nw    = cm.activeNetwork ?: return false
        val caps  = cm.getNetworkCapabilities(nw) ?: return false
        return  caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)      ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)  ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)  ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }
}
