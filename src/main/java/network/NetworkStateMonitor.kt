/*
 * Tracks the default network and answers whether it can be used for internet traffic. A
 * ConnectivityManager callback is registered in onCreate and unregistered in onDestroy, and it
 * folds each system event into one CurrentNetwork snapshot held in a MutableStateFlow. isConnected
 * reads that snapshot and returns true only if the network is available, not blocked, and has
 * validated internet on one of four transports.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import logging.AppLog
import app.platform.ContextProvider

class NetworkStateMonitor(
  private val contextProvider: ContextProvider,
) : NetworkMonitor {
  /**
   * Starts unavailable, unblocked and without capabilities, so isConnected returns false until the
   * callback reports otherwise.
   */
  private val stateFlow: MutableStateFlow<CurrentNetwork> = MutableStateFlow(CurrentNetwork())
  /**
   * Resolved lazily, so the context is first read when a lifecycle method runs rather than at
   * construction.
   */
  private val connectivityManager: ConnectivityManager by lazy {
    contextProvider.context
      .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  }

  private val networkCallback: ConnectivityManager.NetworkCallback =
    object : ConnectivityManager.NetworkCallback() {
      override fun onAvailable(network: Network) {
        AppLog.log("network connection: onAvailable() network:${network.networkHandle}")
        stateFlow.update {
          it.copy(isAvailable = true)
        }
      }

      override fun onLost(network: Network) {
        AppLog.log("network connection: onLost() network:${network.networkHandle}")
        // Capabilities are cleared together with availability so that stale validated capabilities
        // cannot make a lost network look usable.
        stateFlow.update {
          it.copy(isAvailable = false, networkCapabilities = null)
        }
      }

      override fun onUnavailable() {
        AppLog.log("network connection: onUnavailable()")
        stateFlow.update {
          it.copy(isAvailable = false, networkCapabilities = null)
        }
      }

      override fun onBlockedStatusChanged(
        network: Network,
        blocked: Boolean,
      ) {
        AppLog.log("network connection: onBlockedStatusChanged()")
        stateFlow.update {
          it.copy(isBlocked = blocked)
        }
      }

      override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities,
      ) {
        AppLog.log("network connection: onCapabilitiesChanged()")
        stateFlow.update {
          // Only the capabilities are replaced and isAvailable is left unchanged, so a
          // capabilities update alone never makes isConnected true.
          it.copy(networkCapabilities = networkCapabilities)
        }
      }
    }

  override fun onDestroy(owner: LifecycleOwner) {
    connectivityManager.unregisterNetworkCallback(networkCallback)
  }

  override fun onCreate(owner: LifecycleOwner) {
    // Until this runs, the snapshot keeps its defaults.
    connectivityManager.registerDefaultNetworkCallback(networkCallback)
  }

  override fun isConnected() = isNetworkUsable(stateFlow.value)

  private fun isNetworkUsable(currentNetwork: CurrentNetwork): Boolean =
    currentNetwork.isAvailable &&
      !currentNetwork.isBlocked &&
      hasInternetCapability(currentNetwork.networkCapabilities)

  /** True when the network has validated internet access over Wi-Fi, VPN, cellular or Ethernet. */
  private fun hasInternetCapability(networkCapabilities: NetworkCapabilities?): Boolean =
    networkCapabilities?.run {
      // For example, Wi-Fi with INTERNET but not yet VALIDATED yields false, and null capabilities
      // also yield false through the == true check.
      hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
        hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
        (
          hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        )
    } == true

  data class CurrentNetwork(
    val networkCapabilities: NetworkCapabilities? = null,
    val isAvailable: Boolean = false,
    val isBlocked: Boolean = false,
  )
}
