/*
 * Answers the connectivity check by asking the network monitor on every call, with no caching.
 */
package app.chat.usecases

import app.chat.api.ConnectionCheck
import network.NetworkMonitor

/** Whether the device is online, as the network monitor sees it. */
class ConnectionCheckImpl(private val networkMonitor: NetworkMonitor) : ConnectionCheck {
    override fun invoke(): Boolean = networkMonitor.isConnected()
}
