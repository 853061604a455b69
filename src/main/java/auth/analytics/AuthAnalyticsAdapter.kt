/*
 * Turns authentication milestones into analytics events. Each public method names an event and
 * hands any string properties to logEvent. logEvent builds an AnalyticEvent, adds the pairs in the
 * order given and passes it to AnalyticsManager.trackEvent.
 */
package auth.analytics

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

class AuthAnalyticsAdapter(
    private val analyticsManager: AnalyticsManager
) {
    fun onLogoutDone() {
        logEvent("logout_done")
    }

    fun onDeleteAccountDone() {
        logEvent("delete_account_done")
    }

    fun onLoginStarted(type: String, source: String) {
        logEvent(
            "login_started",
            "type" to type,
            "source" to source
        )
    }

    fun onLoginDone(
        type: String,
        source: String,
        subscriptionSource: String
    ) {
        // The subscriptionSource argument is recorded under the key subscription_status, not under
        // a key matching its name.
        logEvent(
            "login_done",
            "type" to type,
            "source" to source,
            "subscription_status" to subscriptionSource
        )
    }

    fun onVerificationCodeSent() {
        logEvent("verification_code_sent")
    }

    fun onVerificationCodeValidated() {
        logEvent("verification_code_validated")
    }

    private fun logEvent(eventName: String, vararg properties: Pair<String, String>) {
        val event = AnalyticEvent(eventName)
        // With no pairs passed, the event is tracked with its name alone.
        properties.forEach { event.addProperty(it.first, it.second) }
        analyticsManager.trackEvent(event)
    }
}
