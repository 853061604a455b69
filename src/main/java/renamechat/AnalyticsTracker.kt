/*
 * Builds a named analytics event from optional string properties and passes it to the analytics
 * manager.
 */
package renamechat

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

class AnalyticsTracker(private val analyticsManager: AnalyticsManager) {
    private fun logEvent(eventName: String, vararg params: Pair<String, String?>): Unit =
            this.analyticsManager.track(
                    AnalyticEvent(eventName).apply {
                        params.forEach {
                            // A null value is added as an empty string, so every key passed still
                            // appears.
                            addProperty(it.first, it.second.orEmpty())
                        }
                    }
            )

    public fun logApplyNewNameHistory() {
        this.logEvent("apply_new_name_history_chat")
    }
}
