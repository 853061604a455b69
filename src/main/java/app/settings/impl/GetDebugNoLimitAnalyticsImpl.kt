/*
 * Reports as a ReadySource whether the no-limit analytics debug switch is stored as enabled,
 * reading key-value storage on every call.
 */
package app.settings.impl

import app.task.ReadySource
import storage.KeyValueStorage
import storage.StorageKey

class GetDebugNoLimitAnalyticsImpl(
    private val keyValueStorage: KeyValueStorage,
) : ReadySource {

    override suspend fun fetchReady(): Boolean =
        keyValueStorage.getBoolean(StorageKey.DEBUG_NO_LIMIT_ANALYTICS_ENABLED)

}
