/*
 * Sends a single onboarding_completed event, with no properties, through the analytics manager.
 */
package app.analytics

import app.analytics2.AnalyticEvent

/** Main-screen events; the onboarding's completion is reported from here. */
class MainScreenAnalyticsAdapter(private val analyticsManager: AnalyticsManager) {
    fun trackOnboardingCompleted() = analyticsManager.track(AnalyticEvent("onboarding_completed"))
}
