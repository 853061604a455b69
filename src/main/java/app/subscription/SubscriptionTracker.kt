package app.subscription

import app.analytics.AnalyticsManager
import app.analytics2.EventParam

class SubscriptionTracker(private val analyticsManager: AnalyticsManager) {

  fun trackSubscription(subscriptionPlanName: String?) {
    // A null plan name is reported as "free", so the event always carries a value.
    analyticsManager.trackEvent(EventParam("Subscription", subscriptionPlanName ?: "free"))
  }

  /** The store of the active subscription (null: none), reported as the subscription property. */
  fun setActiveSubscription(store: String?) = trackSubscription(store)

}
