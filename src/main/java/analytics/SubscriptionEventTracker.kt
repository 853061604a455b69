/*
 * Reports onboarding and paywall steps as analytics events and, for a completed purchase, also
 * hands the revenue to PrideNixManager; each method stands alone, so they need no call order.
 */
package analytics

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent
import app.analytics2.createSubscriptionEvent
import app.facebook.PrideNixManager
import billing.Subscription

/** Onboarding and native paywall events. */
class SubscriptionEventTracker(
    private val analyticsManager: AnalyticsManager,
    private val prideNixManager: PrideNixManager,
) {
    /**
     * The step number is sent as text, so step 2 becomes the property step = "2".
     */
    fun logOnboardingStep(step: Int) =
        analyticsManager.track(AnalyticEvent("onboarding_screen_show").apply { addProperty("step", step.toString()) })

    /**
     * Show and close always carry type onboarding, whichever screen calls them.
     */
    fun logSubscriptionShow() = analyticsManager.track(AnalyticEvent("subscription_show").apply { addProperty("type", "onboarding") })

    fun logSubscriptionClose() = analyticsManager.track(AnalyticEvent("subscription_close").apply { addProperty("type", "onboarding") })

    fun logSubscriptionPurchase(productCode: String) =
        analyticsManager.track(AnalyticEvent("subscription_purchase").apply { addProperty("product_id", productCode) })

    /** Revenue of a bought plan, to the analytics and to the conversion events. */
    fun logSubscription(subscription: Subscription, token: String?) {
        // Both reports take the plan's productId, initialPrice and priceCurrencyCode; the token,
        // which may be null, goes only to PrideNixManager.
        analyticsManager.track(createSubscriptionEvent(subscription.productId, subscription.initialPrice, subscription.priceCurrencyCode))
        prideNixManager.onSubscriptionPurchased(subscription.productId, token, subscription.initialPrice, subscription.priceCurrencyCode)
    }
}
