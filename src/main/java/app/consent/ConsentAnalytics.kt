/*
 * Wraps an AnalyticsManager to record the consent prompt being shown, how it was closed and the
 * consent value, as analytics events and a parameter.
 */
package app.consent

import android.content.Context
import app.analytics2.AnalyticEvent
import app.analytics.AnalyticsManager
import app.analytics2.EventParam

class ConsentAnalytics(
    val analyticsManager: AnalyticsManager,
) {
    fun initialize(context: Context) = analyticsManager.initialize(context)

    /**
     * A null consent is sent as the text "none", so the parameter value is always "true", "false"
     * or "none".
     */
    fun trackConsent(consent: Boolean?) =
        analyticsManager.trackParam(EventParam(key = "dma_consent", value = "${consent ?: "none"}"))

    fun trackConsentShown() = analyticsManager.track(AnalyticEvent("dma_consent_show"))

    fun trackConsentClosed(result: String) = analyticsManager.track(
        AnalyticEvent("dma_consent_close").apply { addProperty("result", result) }
    )
}
