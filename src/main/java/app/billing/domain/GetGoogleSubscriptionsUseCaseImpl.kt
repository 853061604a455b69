/*
 * Loads subscriptions from the billing manager, syncs the tracked active subscription from the
 * result, and returns the result unchanged. An owned Google subscription sets tracking to the
 * Google store. With none, tracking is cleared only when the stored backend-subscriptions flag is
 * false, so a subscription held through the backend is not wiped. Errors are only logged.
 */
package app.billing.domain

import app.billing.domain.GetGoogleSubscriptionsUseCase
import storage.KeyValueStorage
import storage.StorageKey
import logging.AppLog
import app.subscription.SubscriptionTracker
import billing.BillingManager
import billing.SubscriptionsResult
import com.cyridex.lib_billing_backend_api.client.WebSubscription

class GetGoogleSubscriptionsUseCaseImpl(
    private val billingManager: BillingManager,
    private val analyticsAdapter: SubscriptionTracker,
    private val keyValueStorage: KeyValueStorage
) : GetGoogleSubscriptionsUseCase {

    override suspend operator fun invoke(): SubscriptionsResult {
        val result = this.billingManager.getSubscriptions()
        if (result is SubscriptionsResult.Success) {
            if (result.hasOwnedSubscription) {
                this.analyticsAdapter.setActiveSubscription(WebSubscription.Store.GOOGLE.storeName())
            } else if (!keyValueStorage.getBoolean(StorageKey.HAS_BACKEND_SUBSCRIPTIONS)) {
                // Example: no owned subscription and the flag false gives null; the same case with
                // the flag true leaves the tracker untouched.
                this.analyticsAdapter.setActiveSubscription(null)
            }
        } else if (result is SubscriptionsResult.Error) {
            AppLog.error("Error loading subscriptions")
        }
        return result
    }
}
