/*
 * Turns app occurrences into analytics calls. Theme and display settings and the saved history
 * count are sent as key/value params through trackParam. The splash screen is sent as a named
 * event through trackEvent. Numbers are converted to strings first, since every EventParam value
 * built here is a String.
 */
package analytics5

import app.analytics2.AnalyticEvent
import app.analytics.AnalyticsManager
import app.analytics2.EventParam

class AnalyticsAdapter(private val analyticsManager: AnalyticsManager) {

    /**
     * Sends three separate params, one call each: fontSize is reported under dynamicTextSize and
     * textSize under dynamicDisplaySize.
     */
    fun logThemeSettings(phoneTheme: String, fontSize: Float, textSize: Float) {
        analyticsManager.trackParam(
            EventParam(
                key = "phoneTheme",
                value = phoneTheme,
            ),
        )
        analyticsManager.trackParam(
            EventParam(
                key = "dynamicTextSize",
                value = fontSize.toString(),
            ),
        )
        analyticsManager.trackParam(
            EventParam(
                key = "dynamicDisplaySize",
                value = textSize.toString(),
            ),
        )
    }

    fun logHistorySave(count: Int) {
        analyticsManager.trackParam(
            EventParam(
                key = "history_chats_save",
                value = count.toString(),
            ),
        )
    }

    fun logSplashShown() {
        analyticsManager.trackEvent(
            AnalyticEvent(
                eventName = "splash_show",
            ),
        )
    }
}
