/*
 * Returns fixed settings: event logging is on, and each tracker key is a constant string returned
 * on every call.
 */
package app.analytics.config.impl

import app.analytics.config.AnalyticsConfig
import app.analytics.config.AnalyticsManagerSettings

object DefaultAnalyticsConfig : AnalyticsConfig {
    override fun managerSettings() = AnalyticsManagerSettings(logEvents = true)
    override fun firstTrackerSettings() = "YOUR_AMPLITUDE_KEY"
    override fun secondTrackerSettings() = "YOUR_APPSFLYER_KEY"
}
