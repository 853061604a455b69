/*
 * Builds a settings_language_changed analytics event whose type property carries the given name,
 * and sends it through the injected manager.
 */
package app.analytics.settings

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

class LanguageChangeAnalytics(
    private val analyticsManager: AnalyticsManager,
) {
    fun logLanguageChanged(analyticsName: String) {
        analyticsManager.track(
            AnalyticEvent("settings_language_changed").apply {
                addProperty("type", analyticsName)
            },
        )
    }
}
