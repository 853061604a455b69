/*
 * Forwards to SubscriptionProductIds and keeps the YEAR, WEEK_TRIAL, WEEK order.
 */
package banner

import billing2.SubscriptionProductIds

/** The products the onboarding paywall sells. */
object SubscriptionProducts {
    fun ids(): List<String> = SubscriptionProductIds.asList()
}
