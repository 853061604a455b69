/*
 * Wraps the shared default Firebase Remote Config instance. Construction applies a one-hour
 * minimum fetch interval, a seven-second fetch timeout and the defaults from ConfigKey.
 * fetchAndActivate suspends until the fetch task completes, and the typed getters each read a
 * single key. A value read through a getter is logged when its key asks for logging. Any value,
 * read after a fetch or through a getter, is sent as an analytics event when its key is tracked.
 */
package config2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.get
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import app.analytics.AnalyticsManager
import app.analytics2.EventParam
import app.analytics3.AnalyticsTarget
import logging.AppLog
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ConfigManagerImpl(
    private val analyticsManager: AnalyticsManager
) : ConfigManager {

    private val settings = remoteConfigSettings {
        // 60 * 60 = 3600 seconds, so a fetch within an hour of the last one is served from the
        // cache rather than the backend.
        minimumFetchIntervalInSeconds = 60 * 60
        fetchTimeoutInSeconds = 7
    }

    private val remoteConfig = Firebase.remoteConfig
        .apply {
            // Both calls are started here and are not awaited before the instance is used.
            setConfigSettingsAsync(settings)
            setDefaultsAsync(ConfigKey.defaults)
        }

    override suspend fun fetchAndActivate(): Boolean {
        // Resumes once with true only when the task succeeded and its result is true. A successful
        // task with a false result and a failed task both resume with false.
        return suspendCancellableCoroutine { continuation ->
            var listener: OnCompleteListener<Boolean>? = OnCompleteListener { task ->
                if (task.isSuccessful) {
                    // This loop runs before resuming, so every tracked key in ConfigKey.all() is
                    // reported even when nothing new was activated. These reads skip
                    // logDebugValue.
                    ConfigKey.all().forEach {
                        val value = remoteConfig[it.remoteKey()].asString()
                        if (it.isTracked()) analyticsManager.track(
                            EventParam(
                                key = it.remoteKey(),
                                value = value.toString(),
                                AnalyticsTarget.AMPLITUDE
                            )
                        )
                    }
                    if (task.result) {
                        AppLog.log("Remote config fetched and activated successfully")
                        continuation.resume(true)
                    } else {
                        AppLog.log("Local config fetched and activated successfully")
                        continuation.resume(false)
                    }
                } else {
                    AppLog.log("Remote config failed fetch and activate")
                    continuation.resume(false)
                }
            }

            remoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(listener!!)

            continuation.invokeOnCancellation {
                listener = null
            }
        }
    }

    override fun getString(key: ConfigKey): String {
        // Each getter read passes through logDebugValue and then trackValue, so repeated reads of
        // a tracked key send one event per call.
        val value = remoteConfig[key.remoteKey()]
            .asString()
            .logDebugValue(key)
            .trackValue(key)
        return value
    }

    override fun getBoolean(key: ConfigKey): Boolean {
        val value = remoteConfig
            .getBoolean(key.remoteKey())
            .logDebugValue(key)
            .trackValue(key)
        return value
    }

    override fun getLong(key: ConfigKey): Long {
        val value = remoteConfig.getLong(key.remoteKey())
            .logDebugValue(key)
            .trackValue(key)
        return value
    }

    /**
     * Returns the receiver unchanged so it can sit in a getter's call chain. The log line has the
     * form key: value.
     */
    private fun <T : Any> T.logDebugValue(key: ConfigKey): T {
        if (key.isLogged()) AppLog.withTag("ChatRemoteConfig").log("${key.remoteKey()}: ${this}")
        return this
    }

    /**
     * Sends the value's toString() under the key's remote name. Untracked keys pass through
     * without an event.
     */
    private fun <T : Any> T.trackValue(key: ConfigKey): T {
        if (key.isTracked()) analyticsManager.track(
            EventParam(
                key = key.remoteKey(),
                value = this.toString(),
                AnalyticsTarget.AMPLITUDE
            )
        )
        return this
    }
}
