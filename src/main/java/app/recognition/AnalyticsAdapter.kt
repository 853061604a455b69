/*
 * Reports a finished recognition to analytics as a single "recognition_finished" event that
 * carries the result and place strings as properties.
 */
package app.recognition

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

class AnalyticsAdapter(private val analyticsManager: AnalyticsManager) {

    fun trackRecognitionFinished(result: String, place: String) {
        val event = AnalyticEvent("recognition_finished").apply {
            this.addProperty("result", result)
            this.addProperty("place", place)
        }
        analyticsManager.logEvent(event)
    }
}
