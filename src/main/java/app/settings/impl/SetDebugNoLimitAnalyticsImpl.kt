/*
 * Saves the pushed boolean as it is under the no-limit analytics debug key, the same key that
 * GetDebugNoLimitAnalyticsImpl reads.
 */
package app.settings.impl

import app.task.ReadySink
import storage.KeyValueStorage
import storage.StorageKey

class SetDebugNoLimitAnalyticsImpl(
    private val keyValueStorage: KeyValueStorage,
) : ReadySink {

    override suspend fun pushReady(value: Boolean) {
        keyValueStorage.putBoolean(StorageKey.DEBUG_NO_LIMIT_ANALYTICS_ENABLED, value)
    }

}
