// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which reports to AppsFlyer's
// servers. Events logged after start() are kept in memory; the deep link listener is held for the
// SDK's deep-link delivery.
package com.appsflyer

import android.content.Context
import com.appsflyer.deeplink.DeepLinkListener

class AppsFlyerLib private constructor() {
    class Event(val name: String, val values: Map<String, Any>)

    private var devKey: String? = null
    private var started = false
    var customerUserId: String? = null
        private set
    var deepLinkListener: DeepLinkListener? = null
        private set
    private val events = mutableListOf<Event>()

    /** Events logged and not yet sent. */
    val loggedEvents: List<Event> get() = synchronized(events) { events.toList() }

    fun init(devKey: String, listener: Any?, context: Context): AppsFlyerLib = apply { this.devKey = devKey }
    fun setDebugLog(enabled: Boolean) {}
    fun subscribeForDeepLink(listener: DeepLinkListener) { deepLinkListener = listener }
    fun setCustomerUserId(id: String?) { customerUserId = id }

    fun start(context: Context) {
        check(devKey != null) { "AppsFlyerLib.init was not called" }
        started = true
    }

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>?) {
        if (!started) return
        synchronized(events) { events += Event(eventName, eventValues.orEmpty()) }
    }

    companion object {
        private val shared by lazy { AppsFlyerLib() }
        @JvmStatic fun getInstance(): AppsFlyerLib = shared
    }
}
