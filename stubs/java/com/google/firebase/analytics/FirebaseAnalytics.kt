// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which needs a
// configured FirebaseApp and Google's measurement service. Logged events, user properties and the
// user id are kept in memory; the app instance id is made once per install of this instance.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAnalytics private constructor() {
    class Event(val name: String, val params: Bundle?)

    private val events = mutableListOf<Event>()
    val userProperties = mutableMapOf<String, String?>()
    var userId: String? = null
        private set
    private val instanceId = UUID.randomUUID().toString().replace("-", "")

    /** Events logged and not yet sent. */
    val loggedEvents: List<Event> get() = synchronized(events) { events.toList() }

    /**
     * The task is complete and never null here, where the real task completes later and can yield
     * null.
     */
    val appInstanceId: Task<String?> get() = Tasks.forResult(instanceId)

    fun logEvent(name: String, params: Bundle?) {
        synchronized(events) { events += Event(name, params?.let { Bundle(it) }) }
    }

    fun setUserProperty(name: String, value: String?) { userProperties[name] = value }

    fun setUserId(id: String?) { userId = id }

    companion object {
        private val instance by lazy { FirebaseAnalytics() }
        @JvmStatic fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
