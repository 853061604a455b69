/*
 * Turns paywall and web-view events into AnalyticEvent objects and passes each one to
 * AnalyticsManager. Show and purchase events, and the first onboarding step, also get
 * AppsFlyer-targeted copies under different names and keys. The revenue path also reports to
 * PrideNixManager. The class keeps no state beyond the two injected managers, and its methods need
 * no call order.
 */
package app.webview2

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent
import app.analytics2.createSubscriptionEvent
import app.analytics3.AnalyticsTarget
import app.facebook.PrideNixManager
import billing.Subscription
import com.cyridex.feature_html_webview.analytics.Placement

class HtmlWebViewAnalyticsAdapter(private val analyticsManager: AnalyticsManager, private val prideNixManager: PrideNixManager) {

    /**
     * Sends the subscription's initialPrice and currency twice: once as a subscription event
     * through AnalyticsManager, and once to PrideNixManager together with the order id, which may
     * be null.
     */
    fun trackSubscriptionRevenue(subscription: Subscription, orderId: String?) {
        // Free subscriptions are reported with zero revenue
        val revenue = if (subscription.initialPrice == 0f) 0f else subscription.initialPrice
        val currency = subscription.priceCurrencyCode
        val taxedRevenue = revenue
        analyticsManager.track(createSubscriptionEvent(subscription.productId, taxedRevenue, currency))

        prideNixManager.onSubscriptionPurchased(subscription.productId, orderId, taxedRevenue, currency)
    }

    /**
     * Close events carry the type and banner id but no placement, unlike the show and purchase
     * events.
     */
    fun trackSubscriptionClose(type: String, bannerId: String) {
        val analyticEvent = AnalyticEvent("subscription_close")
        analyticEvent.addProperty("type", type)
        analyticEvent.addProperty("id", bannerId)
        analyticsManager.track(analyticEvent)
    }

    /**
     * Sends a generic subscription_show and an AppsFlyer show_banner that omits the type. For the
     * AppsFlyer copy, FULL_ONBOARDING_BANNER is always reported as "onboarding", while any other
     * placement keeps analyticsName(onboardingDisabled).
     */
    fun trackSubscriptionShow(type: String, bannerId: String, placement: Placement, onboardingDisabled: Boolean) {
            val analyticEvent = AnalyticEvent("subscription_show")
            analyticEvent.addProperty("type", type)
            analyticEvent.addProperty("id", bannerId)
            analyticEvent.addProperty("placement", placement.analyticsName(onboardingDisabled))
            analyticsManager.track(analyticEvent)

            val analysticEventAF = AnalyticEvent("show_banner", AnalyticsTarget.APPSFLYER)
            analysticEventAF.addProperty("banner_id", bannerId)
            analysticEventAF.addProperty("placement_id", if (placement == Placement.FULL_ONBOARDING_BANNER) "onboarding" else placement.analyticsName(onboardingDisabled))
            analyticsManager.track(analysticEventAF)
    }

    fun trackLoadingEmbeddedBanner() {
        val analyticEvent = AnalyticEvent("loading_embedded_banner")
        analyticsManager.track(analyticEvent)
    }

    fun trackOnboardingScreenShow(step: String, onboardingId: String) {
        val analyticEvent = AnalyticEvent("onboarding_screen_show")
        analyticEvent.addProperty("step", step)
        analyticEvent.addProperty("onboarding_id", onboardingId)
        analyticsManager.track(analyticEvent)

        // A non-numeric step such as "intro" becomes null and skips the AppsFlyer event. Only a
        // step that toInt reads as 1 triggers show_onboarding; "1", "01" and "+1" all qualify.
        val stepInt = runCatching { step.toInt() }.getOrNull()
        if (stepInt == 1) {
            val analyticEvent = AnalyticEvent("show_onboarding", AnalyticsTarget.APPSFLYER)
            analyticEvent.addProperty("onboarding_id", onboardingId)
            analyticsManager.track(analyticEvent)
        }

    }

    /**
     * Tap events go only to the default target, keyed by banner id and product id.
     */
    fun trackSubscriptionTapProduct(bannerId: String, productId: String) {
        val analyticEvent = AnalyticEvent("subscription_tap_product")
        analyticEvent.addProperty("id", bannerId)
        analyticEvent.addProperty("product_id", productId)
        analyticsManager.track(analyticEvent)
    }

    /**
     * Mirrors trackSubscriptionShow. The AppsFlyer purchase_success copy uses the banner_id and
     * placement_id keys with the same onboarding substitution, and also carries product_id.
     */
    fun trackSubscriptionPurchase(type: String, bannerId: String, placement: Placement, productId: String, onboardingDisabled: Boolean) {
        val analyticEvent = AnalyticEvent("subscription_purchase")
        analyticEvent.addProperty("type", type)
        analyticEvent.addProperty("id", bannerId)
        analyticEvent.addProperty("placement", placement.analyticsName(onboardingDisabled))
        analyticEvent.addProperty("product_id", productId)
        analyticsManager.track(analyticEvent)

        val analysticEventAF = AnalyticEvent("purchase_success", AnalyticsTarget.APPSFLYER)
        analysticEventAF.addProperty("banner_id", bannerId)
        analysticEventAF.addProperty("placement_id", if (placement == Placement.FULL_ONBOARDING_BANNER) "onboarding" else placement.analyticsName(onboardingDisabled))
        analysticEventAF.addProperty("product_id", productId)
        analyticsManager.track(analysticEventAF)
    }

    fun trackReceivedError(url: String, errorCode: Int, description: CharSequence) {
        val analyticEvent = AnalyticEvent("received_error")
        analyticEvent.addProperty("url", url)
        analyticEvent.addProperty("error_code", errorCode.toString())
        analyticEvent.addProperty("description", description.toString())
        analyticsManager.track(analyticEvent)
    }

    /**
     * This event uses camelCase keys (statusCode, reasonPhrase), while received_error uses
     * error_code, so downstream queries must match each spelling exactly.
     */
    fun trackReceivedHttpError(url: String, statusCode: Int, reasonPhrase: CharSequence) {
        val analyticEvent = AnalyticEvent("received_http_error")
        analyticEvent.addProperty("url", url)
        analyticEvent.addProperty("statusCode", statusCode.toString())
        analyticEvent.addProperty("reasonPhrase", reasonPhrase.toString())
        analyticsManager.track(analyticEvent)
    }

    /**
     * Only the primary SSL error code is reported, as a decimal string, together with the failing
     * url.
     */
    fun trackReceivedSslError(url: String, primaryError: Int) {
        val analyticEvent = AnalyticEvent("received_ssl_error")
        analyticEvent.addProperty("url", url)
        analyticEvent.addProperty("primaryError", primaryError.toString())
        analyticsManager.track(analyticEvent)
    }

}
