/*
 * Turns file-handling actions (continue tap, clear, read error, load) into named analytics events
 * with string properties, all sent through logEvent to the analytics manager.
 */
package talmenex

import app.analytics.AnalyticsManager
import ads.error.DocErrorInfo
import app.analytics2.AnalyticEvent

public class AnalyticsAdapter(private val analyticsManager: AnalyticsManager) {
    /**
     * Each pair becomes one property of a single tracked event.
     */
    public fun logEvent(eventName: String, vararg params: Pair<String, String>): Unit =
            this.analyticsManager.track(
                AnalyticEvent(eventName).apply {
                    params.forEach {
                        addProperty(it.first, it.second)
                    }
                }
            )

    public fun logFileContinueTap(fileType: String) {
        this.logEvent("file_continue_tap", "file_type" to fileType)
    }

    public fun logFileClear() {
        this.logEvent("file_clear")
    }

    public fun logFileReadError(ex: DocErrorInfo, fileType: String) {
        // The error property takes the message of the error info's type.
        this.logEvent("file_read_error", "error" to ex.type.message, "file_type" to fileType)
    }

    public fun logFileLoaded(tokens: Int, fileType: String) {
        // The token count is sent as its decimal string, because properties here are strings only.
        this.logEvent("file_loaded", "tokens" to tokens.toString(), "file_type" to fileType)
    }

}
