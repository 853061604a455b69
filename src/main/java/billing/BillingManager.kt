/*
 * Both calls suspend and return result types; buying needs the Activity that starts the Play
 * purchase flow.
 */
package billing

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver

/** Google Play Billing for the app's subscriptions; connects when its lifecycle owner is created. */
interface BillingManager : DefaultLifecycleObserver {
    suspend fun getSubscriptions(): SubscriptionsResult

    suspend fun buySubscription(activity: Activity, product: Subscription): PurchaseResult
}
