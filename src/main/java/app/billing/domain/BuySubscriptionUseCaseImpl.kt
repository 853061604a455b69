/*
 * Runs a subscription purchase through the billing manager and returns its result unchanged after
 * reacting to the outcome. Only a Purchased result changes state: it marks the Google store as the
 * active subscription for tracking and persists a flag. Cancellations and errors are only logged.
 */
package app.billing.domain

import android.app.Activity
import app.billing.domain.BuySubscriptionUseCase
import storage.KeyValueStorage
import storage.StorageKey
import logging.AppLog
import app.subscription.SubscriptionTracker
import billing.BillingManager
import billing.PurchaseResult
import billing.Subscription
import com.cyridex.lib_billing_backend_api.client.WebSubscription

class BuySubscriptionUseCaseImpl(
    private val billingManager: BillingManager,
    private val analyticsAdapter: SubscriptionTracker,
    private val keyValueStorage: KeyValueStorage
) : BuySubscriptionUseCase {
    override suspend fun purchaseSubscription(activity: Activity, subscription: Subscription): PurchaseResult {
        val result = this.billingManager.buySubscription(activity, subscription)
        if (result is PurchaseResult.Purchased) {
            this.analyticsAdapter.setActiveSubscription(WebSubscription.Store.GOOGLE.storeName())
            // The flag is written only on a Purchased result; any other outcome leaves the stored
            // value as it was.
            this.keyValueStorage.putBoolean(StorageKey.HAS_GOOGLE_SUBSCRIPTION, true)
        } else if (result is PurchaseResult.Cancelled) {
            AppLog.d("Purchase cancelled")
        } else if (result is PurchaseResult.Error) {
            AppLog.error("Purchase failed")
        }
        // A PurchaseResult subtype not matched above falls through every branch and is returned
        // with no side effects.
        return result
    }
}
