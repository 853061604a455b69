/*
 * Sends analytic events, user properties and a user id to Amplitude through one client configured
 * at construction. trackEvent checks the limited-analytics flags in key-value storage, then takes
 * the event's plain and array properties chosen for the Amplitude target and merges them into one
 * JSON object before logging.
 */
package app.analytics3

import android.app.Application
import app.analytics2.AnalyticEvent
import app.analytics2.EventParam
import org.json.JSONArray
import org.json.JSONObject
import com.amplitude.api.Amplitude
import logging.AppLog
import storage.KeyValueStorage
import storage.StorageKey

class AmplitudeTracker(
    application: Application,
    debug: Boolean,
    key: String,
    private val keyValueStorage: KeyValueStorage,
) : AnalyticsTracker {
    private val client = Amplitude.getInstance()
        .initialize(application, key)
        .enableForegroundTracking(application)
        .setOptOut(false)
        .enableLogging(debug)
        .setLogLevel(2)

    init {
        AppLog.info("Amplitude initialized!")
    }

    override val type: AnalyticsTarget
        get() = AnalyticsTarget.AMPLITUDE

    override fun setUserProperty(userProperty: EventParam) {
        client.setUserProperties(toJsonProperty(userProperty.key, userProperty.value))
    }

    override fun trackEvent(event: AnalyticEvent) {
        // An event is sent if it has a matching tracker, if the user is not flagged for limited
        // analytics, or if the debug no-limit flag is on; otherwise it is silently dropped.
        if (event.hasMatchingTracker || !keyValueStorage.getBoolean(StorageKey.IS_USER_WITH_LIMIT_ANALYTICS) || keyValueStorage.getBoolean(StorageKey.DEBUG_NO_LIMIT_ANALYTICS_ENABLED)
        ) {
            val properties = event.getPropertiesFor(type)
            val arrayProperties = event.getArrayPropertiesFor(type)
            when {
                // An event with no properties of either kind is logged by name alone.
                properties.isEmpty() && arrayProperties.isEmpty() -> {
                    client.logEvent(event.eventName)
                }

                else -> {
                    client.logEvent(
                        event.eventName,
                        toJsonProperties(properties, arrayProperties)
                    )
                }
            }
            AppLog.d("trackEvent: event=$event")
        }
    }

    override fun setQonversionId(qonversionId: String) {
        client.setUserId(qonversionId)
    }

    private fun toJsonProperties(
        properties: Map<String, String>,
        arrayProperties: Map<String, Array<String>>,
    ): JSONObject {
        val result = JSONObject()

        properties.entries.forEach {
            result.put(it.key, it.value)
        }

        // Array properties are put after plain ones, so a key present in both ends up holding the
        // JSONArray, e.g. "tags" becomes ["a","b"].
        arrayProperties.keys.forEach {
            val array = arrayProperties[it]
            if (array != null) {
                val jsonArray = JSONArray()
                array.forEach(jsonArray::put)

                result.put(
                    it,
                    jsonArray,
                )
            }
        }


        return result
    }

    private fun toJsonProperty(key: String, value: String): JSONObject {
        return JSONObject().apply {
            put(key, value)
        }
    }
}
