/*
 * Turns dashboard taps into named analytics events. Each public method picks an event name and one
 * or two string properties. The private logEvent builds an AnalyticEvent, adds those properties in
 * order and passes it to analyticsManager.track.
 */
package dashboard.analytics

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

class DashboardAnalyticsAdapter(
    val analyticsManager: AnalyticsManager,
) {
    /**
     * This is the only event here with two properties, and the source is logged through its
     * analyticsValue.
     */
    fun trackFeatureMainScreenTap(source: FeatureSource, analyticsName: String) {
        logEvent(
            "feature_main_screen_tap",
            "source" to source.analyticsValue,
            "feature" to analyticsName,
        )
    }

    fun trackTaskPromptTap(analyticsName: String) {
        logEvent("task_prompt_tap", "prompt_title" to analyticsName)
    }

    fun trackActionablePromptTap(analyticsName: String) {
        logEvent("actionable_prompt_tap", "prompt_title" to analyticsName)
    }

    fun trackPremiumFeatureTap(analyticsName: String) {
        logEvent("premium_feature_tap", "feature" to analyticsName)
    }

    fun trackPopularPromptsMainScreenTap(analyticsName: String) {
        logEvent("popular_prompts_main_screen\t", "prompt_title" to analyticsName)
    }

    fun trackGetHelpPromptsTap(analyticsName: String) {
        logEvent("get_help_prompts_tap", "prompt_title_suggest_test" to analyticsName)
    }

    private fun logEvent(
        event: String,
        vararg properties: Pair<String, String>
    ) {
        val rbEvent = AnalyticEvent(event)

        // Properties are added in argument order, and with none given the event is tracked bare.
        properties.forEach {
            rbEvent.addProperty(it.first, it.second)
        }

        analyticsManager.track(rbEvent)
    }
}
