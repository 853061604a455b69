/*
 * Starts a purchase from an Activity and suspends until its PurchaseResult is known.
 */
package app.billing.domain

import android.app.Activity
import billing.PurchaseResult
import billing.Subscription

interface BuySubscriptionUseCase {
    suspend fun purchaseSubscription(activity: Activity, subscription: Subscription): PurchaseResult
}
