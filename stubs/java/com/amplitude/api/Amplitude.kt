// Stand-in for the legacy Amplitude Android SDK (com.amplitude:android-sdk), whose client uploads
// to Amplitude's servers. Here the client keeps its event queue and user state in memory; with no
// server to upload to, logged events stay queued.
package com.amplitude.api

import android.app.Application
import android.content.Context
import org.json.JSONObject

object Amplitude {
    private val client = AmplitudeClient()
    @JvmStatic fun getInstance(): AmplitudeClient = client
}

class AmplitudeClient internal constructor() {
    class Event(val type: String, val properties: JSONObject, val userProperties: JSONObject, val userId: String?)

    private var apiKey: String? = null
    private var optOut = false
    var userId: String? = null
        private set
    private val userProperties = JSONObject()
    private val queue = mutableListOf<Event>()

    /** Events logged and not yet uploaded. */
    val unsentEvents: List<Event> get() = synchronized(queue) { queue.toList() }

    fun initialize(context: Context, apiKey: String): AmplitudeClient = apply { this.apiKey = apiKey }
    fun enableForegroundTracking(app: Application): AmplitudeClient = this
    fun setOptOut(optOut: Boolean): AmplitudeClient = apply { this.optOut = optOut }
    fun enableLogging(enable: Boolean): AmplitudeClient = this
    fun setLogLevel(level: Int): AmplitudeClient = this

    fun setUserId(userId: String?) { this.userId = userId }

    fun setUserProperties(properties: JSONObject) {
        synchronized(queue) { properties.keys().forEach { userProperties.put(it, properties.get(it)) } }
    }

    fun logEvent(eventType: String) = logEvent(eventType, null)

    fun logEvent(eventType: String, eventProperties: JSONObject?) {
        if (apiKey == null || optOut) return
        synchronized(queue) {
            queue += Event(eventType, JSONObject(eventProperties?.toString() ?: "{}"), JSONObject(userProperties.toString()), userId)
        }
    }
}
