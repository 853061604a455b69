/*
 * Builds pinned-message analytics events and sends them through AnalyticsManager. trackEvent names
 * an AnalyticEvent, copies each key-value pair onto it and tracks it; the three specific methods
 * call it with fixed names and no properties.
 */
package app.pinned.analytics

import app.analytics2.AnalyticEvent
import app.analytics.AnalyticsManager

/**
 * Адаптер аналитических событий для бизнес-логики закреплённых сообщений.
 */
class PinnedMessagesAnalyticsAdapter(
    private val analyticsManager: AnalyticsManager,
) {
    fun trackEvent(
        eventName: String,
        vararg properties: Pair<String, String>,
    ) {
        analyticsManager.track(
            AnalyticEvent(eventName).apply {
                // Pairs are added in argument order, so a repeated key is added twice.
                properties.forEach { (key, value) ->
                    addProperty(key, value)
                }
            },
        )
    }

    fun trackPinnedMessageTap() {
        trackEvent("pinned_message_tap")
    }

    fun trackUnpinAllTap() {
        trackEvent("unpin_all_tap")
    }

    fun trackUnpinAllDone() {
        trackEvent("unpin_all_messages_done")
    }
}
