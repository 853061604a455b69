/*
 * Verifies each Google purchase with the billing backend, then fetches the backend's subscriptions
 * with the stored web token. It keeps those ending after now, stores whether any remain and
 * returns the first. Everything runs in runCatching, so a thrown error or a failed
 * getSubscriptions gives a failed Result and leaves the stored flag unwritten.
 */
package subscriptionsync

import app.billing.domain.GetGoogleSubscriptionsUseCase
import billing.SubscriptionsResult
import client.BillingApiClient
import com.cyridex.lib_billing_backend_api.client.WebSubscription
import storage.KeyValueStorage
import storage.StorageKey

/** Writes HAS_BACKEND_SUBSCRIPTIONS from what the backend holds for the signed-in user. */
class SyncSubscriptionsUseCaseImpl(
    private val billingApiClient: BillingApiClient,
    private val keyValueStorage: KeyValueStorage,
    getGoogleSubscriptionsUseCase: Lazy<GetGoogleSubscriptionsUseCase>,
) : SyncSubscriptionsUseCase {
    /**
     * The Lazy is resolved at the first invoke, not at construction.
     */
    private val getGoogleSubscriptions by getGoogleSubscriptionsUseCase

    override suspend fun invoke(): Result<WebSubscription?> = runCatching {
        (getGoogleSubscriptions() as? SubscriptionsResult.Success)?.purchasesHistory.orEmpty().forEach {
            billingApiClient.verifyGoogleSubscription(it.purchaseToken, it.products.first())
        }
        val active = billingApiClient.getSubscriptions(keyValueStorage.getString(StorageKey.WEB_API_JWT_TOKEN))
            .getOrThrow()
            .filter { it.periodEndMs > System.currentTimeMillis() }
        keyValueStorage.putBoolean(StorageKey.HAS_BACKEND_SUBSCRIPTIONS, active.isNotEmpty())
        active.firstOrNull()
    }
}
