/*
 * Turns What's New screen actions into events tracked by AnalyticsManager.
 */
package app.whatsnew

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

/** What's New analytics: the sheet shown and the feature whose button was tapped. */
class WhatsNewViewModelDependencies(private val analyticsManager: AnalyticsManager) {
    fun logScreenShown() = analyticsManager.track(AnalyticEvent(WhatsNewEvents.SHOW_EVENT))

    /**
     * Each tap is tracked as one BUTTON_TAP_EVENT that carries the feature name under FEATURE_KEY,
     * so taps on different features share the same event name.
     */
    fun logItemClicked(feature: String) {
        val event = AnalyticEvent(WhatsNewEvents.BUTTON_TAP_EVENT)
        event.addProperty(WhatsNewEvents.FEATURE_KEY, feature)
        analyticsManager.track(event)
    }
}
