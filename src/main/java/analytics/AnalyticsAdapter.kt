/*
 * Turns the survey dialog's two moments, being shown and its button being clicked, into fixed-name
 * events that go straight to the analytics manager.
 */
package analytics

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

/** Reports the survey dialog's events through [AnalyticsManager]. */
class AnalyticsAdapter(private val analyticsManager: AnalyticsManager) {
    fun logSurveyShown() = analyticsManager.track(AnalyticEvent("survey_shown"))

    fun logSurveyButtonClicked() = analyticsManager.track(AnalyticEvent("survey_button_clicked"))
}
