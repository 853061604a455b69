/*
 * Turns settings-screen taps and toggles into named analytics events. Every logging method routes
 * through sendEvent, which wraps the name and any string properties into an AnalyticEvent and
 * passes it to the analytics manager.
 */
package app.settings.analytics

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

class SettingsAnalyticsAdapter(
    private val analyticsManager: AnalyticsManager,
) {
    fun logHowToDeleteTap() = sendEvent("settings_how_to_delete_tap")

    fun logShareTap() = sendEvent("settings_share_tap")

    fun logLoginTap() = sendEvent("settings_login_tap")

    fun logManageSubscriptionTap() = sendEvent("settings_manage_subscription_tap")

    fun logProfileTap() = sendEvent("settings_profile_tap")

    /**
     * The flag becomes a "state" property of "on" or "off" on one event name; the haptic toggle
     * below instead encodes it in the event name.
     */
    fun logFollowUpTap(isActive: Boolean) = sendEvent("settings_follow_up_tap", "state" to if (isActive) "on" else "off")

    fun logHapticToggle(isActive: Boolean) = sendEvent(if (isActive) "settings_haptic_on" else "settings_haptic_off")

    fun logPinnedTap() = sendEvent("settings_pinned_tap")

    fun logCompareModelsTap(isActive: Boolean) =
        sendEvent("settings_compare_models_tap", "state" to if (isActive) "on" else "off")

    fun logSocialMediaTap(itemName: String) =
        sendEvent("settings_social_media_tap", "type" to itemName)

    /**
     * Properties are added in argument order.
     */
    fun sendEvent(name: String, vararg properties: Pair<String, String>) {
        analyticsManager.track(
            AnalyticEvent(name).apply {
                // Each pair is destructured into key and value; with no properties the event
                // carries only its name.
                properties.forEach { (key, value) -> addProperty(key, value) }
            },
        )
    }
}
