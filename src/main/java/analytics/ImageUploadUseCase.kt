/*
 * Sends one event per chosen image upload action, carrying the caller's action name unchanged as
 * its action property.
 */
package analytics

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

/** Logs the image upload action the user picked. */
class ImageUploadUseCase(private val analyticsManager: AnalyticsManager) {
    fun log(actionName: String) {
        analyticsManager.track(AnalyticEvent("image_upload_action_selected").apply { addProperty("action", actionName) })
    }
}
