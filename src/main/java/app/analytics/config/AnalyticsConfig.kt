/*
 * Supplies the manager's settings and each tracker's key as plain strings.
 */
package app.analytics.config

/** Keys and settings the analytics trackers are built with. */
interface AnalyticsConfig {
    fun managerSettings(): AnalyticsManagerSettings
    /** The Amplitude API key. */
    fun firstTrackerSettings(): String
    /** The AppsFlyer dev key. */
    fun secondTrackerSettings(): String
}

/**
 * logEvents makes AnalyticsManagerImpl write every tracked event to the debug log.
 */
class AnalyticsManagerSettings(val logEvents: Boolean)
