/*
 * Subscription query outcome: a subscription list with optional purchase history, or an error.
 */
package billing

import com.android.billingclient.api.PurchaseHistoryRecord

sealed class SubscriptionsResult {
    data class Success(val subscriptions: List<Subscription>, val purchasesHistory: List<PurchaseHistoryRecord>? = null) :
        SubscriptionsResult() {
        /**
         * True when any listed subscription is OWNED; false for an empty list.
         */
        val hasOwnedSubscription = subscriptions.any { it.ownershipState == Subscription.OwnershipState.OWNED }
    }

    data object Error : SubscriptionsResult()
}
