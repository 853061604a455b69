package app.settings.impl

import app.settings.usecase.GetDebugNoLimitAnalytics
import storage.KeyValueStorage
import storage.StorageKey

class GetDebugNoLimitAnalyticsImpl(
    private val keyValueStorage: KeyValueStorage,
) : GetDebugNoLimitAnalytics {

    /**
     * Returns the stored flag unchanged; SetDebugNoLimitAnalyticsImpl writes this same key.
     */
    override suspend fun fetchReady(): Boolean =
        keyValueStorage.getBoolean(StorageKey.DEBUG_NO_LIMIT_ANALYTICS_ENABLED)

}
