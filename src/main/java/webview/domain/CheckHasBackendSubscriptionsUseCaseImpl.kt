package webview.domain

import app.datastore.KeyValueStorage
import app.datastore.StorageKey

internal class CheckHasBackendSubscriptionsUseCaseImpl(
    private val keyValueStorage: KeyValueStorage,
) : CheckHasBackendSubscriptionsUseCase {
    override suspend fun hasBackendSubscriptions(): Boolean {
        // Reads only the stored flag; nothing here refreshes it.
        return keyValueStorage.getBoolean(StorageKey.HAS_BACKEND_SUBSCRIPTIONS)
    }
}
