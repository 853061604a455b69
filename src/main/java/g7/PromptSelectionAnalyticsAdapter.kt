/*
 * Turns prompt and category interactions into named analytics events. Each public method passes
 * fixed property keys to sendEvent, which builds one AnalyticEvent and hands it to the analytics
 * manager.
 */
package g7

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

class PromptSelectionAnalyticsAdapter(private val analyticsManager: AnalyticsManager) {
    fun addPromptToFavorites(analyticsName: String) {
        sendEvent(
            eventName = "prompt_add_to_fav",
            "prompt_title" to analyticsName,
        )
    }

    fun trackCategoryClick(analyticsName: String) {
        sendEvent(
            eventName = "category_click",
            "category" to analyticsName,
        )
    }

    /**
     * Each pair becomes one property, added in the order given; with no pairs, the event is
     * tracked with no properties.
     */
    fun sendEvent(eventName: String, vararg pars: Pair<String, String>) {
        // apply fills in the properties before trackEvent receives the event.
        analyticsManager.trackEvent(AnalyticEvent(eventName).apply {
            pars.forEach {
                addProperty(it.first, it.second)
            }
        })
    }

    fun trackPromptTap(analyticsName: String, categoryAnalyticsName: String) {
        sendEvent(
            eventName = "prompt_tap",
            "category" to categoryAnalyticsName,
            "prompt_title" to analyticsName,
        )
    }

    fun removePromptFromFavorites(analyticsName: String) {
        sendEvent(
            eventName = "prompt_remove_from_fav",
            "prompt_title" to analyticsName,
        )
    }
}
