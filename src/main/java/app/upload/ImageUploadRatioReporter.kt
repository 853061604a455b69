/*
 * Reports an image upload ratio as the event "image_uploaded_ratio", with one "ratio" property
 * holding the float as text; for example, 0.5 becomes "0.5".
 */
package app.upload

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

class ImageUploadRatioReporter(private val analyticsManager: AnalyticsManager) {

    fun reportUploadRatio(ratio: Float) {
        val event = AnalyticEvent(eventName = "image_uploaded_ratio")
        event.addProperty("ratio", ratio.toString())
        analyticsManager.trackEvent(event)
    }
}
