/*
 * Sends main-screen click events straight to the analytics manager, without properties.
 */
package analytics

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

/** The main screen's analytics events: tabs, the free-messages badge and the premium banner. */
class MainScreenAnalyticsAdapter(private val analyticsManager: AnalyticsManager) {
    /**
     * The name is spliced in as given, so "history" yields main_screen_history_clicked; there is
     * no case change or escaping.
     */
    fun trackDestinationClicked(name: String) = analyticsManager.track(AnalyticEvent("main_screen_${name}_clicked"))

    fun trackBradeNexBadgeClicked() = analyticsManager.track(AnalyticEvent("free_messages_badge_clicked"))

    fun trackDalteVelClicked() = analyticsManager.track(AnalyticEvent("premium_banner_clicked"))
}
