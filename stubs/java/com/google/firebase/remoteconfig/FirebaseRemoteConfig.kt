// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config-ktx), which no registry
// here serves. The "server" template is what publish() last set; fetchAndActivate() copies it into
// the active values, and reads fall back to the in-app defaults, then to the SDK's static defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase

class FirebaseRemoteConfig internal constructor() {
    private val defaults = mutableMapOf<String, String>()
    private val active = mutableMapOf<String, String>()
    var settings = FirebaseRemoteConfigSettings(3600, 60)
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void?> {
        synchronized(this) { defaults.clear(); values.forEach { (k, v) -> defaults[k] = v.toString() } }
        return Tasks.forResult(null)
    }

    /** Completes with true when the fetched template changed the active values. */
    fun fetchAndActivate(): Task<Boolean> = synchronized(this) {
        // Every call fetches, ignoring the settings' minimum fetch interval, which the real SDK
        // honours by serving the last fetch.
        val fetched = template.toMap()
        val changed = fetched != active
        active.clear()
        active.putAll(fetched)
        Tasks.forResult(changed)
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = synchronized(this) {
        FirebaseRemoteConfigValue(active[key] ?: defaults[key])
    }

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()
    fun getLong(key: String): Long = getValue(key).asLong()
    fun getString(key: String): String = getValue(key).asString()

    companion object {
        private val template = java.util.concurrent.ConcurrentHashMap<String, String>()
        internal val instance by lazy { FirebaseRemoteConfig() }

        /** Publishes values on the stand-in server, as the console would. */
        fun publish(values: Map<String, String>) {
            template.clear()
            template.putAll(values)
        }
    }
}

class FirebaseRemoteConfigValue(private val raw: String?) {
    fun asString(): String = raw ?: ""
    /**
     * Text that is not a number gives 0 here, where the real value throws
     * IllegalArgumentException.
     */
    fun asLong(): Long = raw?.trim()?.toLongOrNull() ?: 0L
    /**
     * Text in neither the true nor the false set reads as false here, where the real value throws
     * IllegalArgumentException.
     */
    fun asBoolean(): Boolean = raw?.trim()?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")
}

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long, val fetchTimeoutInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 3600
        var fetchTimeoutInSeconds: Long = 60
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds, fetchTimeoutInSeconds)
    }
}

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.instance

operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = getValue(key)
