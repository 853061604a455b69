package network

import androidx.lifecycle.DefaultLifecycleObserver

/** Watches the default network while the lifecycle that observes it lives. */
interface NetworkMonitor : DefaultLifecycleObserver {
    fun isConnected(): Boolean
}
