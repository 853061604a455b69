/*
 * Splash screen analytics: the device configuration, the number of chats, and the screen being
 * shown.
 */
package app.splashscreen.analytics

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

/** Reports the splash screen's events through [AnalyticsManager]. */
class AnalyticsAdapter(private val analyticsManager: AnalyticsManager) {

    /**
     * Sends one event with three properties; the floats become text, so 1.15f is sent as "1.15".
     */
    fun logConfiguration(uiMode: String, fontSize: Float, screenScale: Float) {
        val event = AnalyticEvent("device_configuration")
        event.addProperty("ui_mode", uiMode)
        event.addProperty("font_size", fontSize.toString())
        event.addProperty("screen_scale", screenScale.toString())
        analyticsManager.track(event)
    }

    /**
     * The count is sent as text; for example, 0 chats is sent as "0".
     */
    fun logChatsCount(count: Int) {
        val event = AnalyticEvent("chats_count")
        event.addProperty("count", count.toString())
        analyticsManager.track(event)
    }

    fun logSplashScreenShown() {
        analyticsManager.track(AnalyticEvent("splash_screen_shown"))
    }
}
