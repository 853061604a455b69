package subscriptionsync

import com.cyridex.lib_billing_backend_api.client.WebSubscription

/** Verifies the Google purchases with the billing backend and refreshes the backend's subscriptions. */
interface SyncSubscriptionsUseCase {
    /** The user's active backend subscription (null: none), or the failure. */
    suspend operator fun invoke(): Result<WebSubscription?>
}
