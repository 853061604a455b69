/*
 * Sends a rate_review_show analytics event, with the given count attached as a string property.
 */
package analytics4

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

class RateReviewAnalytics(
    private val analyticsManager: AnalyticsManager,
) {
    fun trackRateReviewShown(count: Int) {
        analyticsManager.track(AnalyticEvent("rate_review_show").apply {
            addProperty("count", count.toString())
        })
    }
}
