/*
 * Sends one "integrity_check" analytics event per reportIntegrityCheck call, with the given status
 * and reason as its properties.
 */
package analytics3

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

class IntegrityCheckTracker(
    private val analyticsManager: AnalyticsManager,
) {
    fun reportIntegrityCheck(
        status: String,
        reason: String,
    ) {
        analyticsManager.track(
            AnalyticEvent("integrity_check").apply {
                addProperty("status", status)
                addProperty("reason", reason)
            },
        )
    }
}
