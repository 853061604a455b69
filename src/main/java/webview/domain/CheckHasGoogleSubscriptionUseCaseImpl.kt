/*
 * Reports whether a Google subscription is owned and caches the answer under one storage key. When
 * a cached value exists, it is returned at once and a refresh is launched in the injected scope.
 * On the first call, the code waits for the billing query and stores its answer. resolveStatus
 * returns null for an error or an empty list, and a null never replaces a stored value.
 */
package webview.domain

import storage.KeyValueStorage
import storage.StorageKey
import app.billing.domain.GetGoogleSubscriptionsUseCase
import billing.SubscriptionsResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLog
import webview.domain.contract.CheckHasGoogleSubscriptionUseCase

internal class CheckHasGoogleSubscriptionUseCaseImpl(
    private val getGoogleSubscriptionsUseCase: GetGoogleSubscriptionsUseCase,
    private val keyValueStorage: KeyValueStorage,
    private val scope: CoroutineScope,
) : CheckHasGoogleSubscriptionUseCase {
    override suspend operator fun invoke(): Boolean {
        val key = StorageKey.HAS_GOOGLE_SUBSCRIPTION

        // A cached value is returned at once and refreshed in the background.
        val result = if (keyValueStorage.contains(key)) {
            val result = keyValueStorage.getBoolean(key)
            // Only a non-null answer overwrites the cache, so a failed refresh keeps the old
            // value.
            scope.launch {
                resolveStatus()?.let { value ->
                    keyValueStorage.putBoolean(key, value)
                }
            }
            result
        } else {
            // An unknown status is stored as false, so later calls take the cached path.
            val result = resolveStatus() ?: false
            keyValueStorage.putBoolean(key, result)
            result
        }

        AppLog.d("Billing status requested. Returned $result")
        return result
    }

    private suspend fun resolveStatus(): Boolean? = when (val result = getGoogleSubscriptionsUseCase()) {
        is SubscriptionsResult.Success -> {
            val requestedResult = result.hasOwnedSubscription
            // An empty list counts as unknown rather than as no subscription.
            if (result.subscriptions.isEmpty()) {
                null
            } else {
                requestedResult
            }
        }
        is SubscriptionsResult.Error -> null
    }.also { AppLog.d("Billing status updated. Returned $it") }
}
