/*
 * Reports whether backend subscriptions exist by reading a stored boolean flag; nothing here
 * fetches or writes that flag.
 */
package webview.domain

import storage.KeyValueStorage
import storage.StorageKey
import webview.domain.contract.CheckHasBackendSubscriptionsUseCase

internal class CheckHasBackendSubscriptionsUseCaseImpl(
    private val keyValueStorage: KeyValueStorage,
) : CheckHasBackendSubscriptionsUseCase {
    override suspend fun hasBackendSubscriptions(): Boolean {
        return keyValueStorage.getBoolean(StorageKey.HAS_BACKEND_SUBSCRIPTIONS)
    }
}
