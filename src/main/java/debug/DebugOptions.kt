package debug

import storage.KeyValueStorage
import storage.StorageKey

/** Debug overrides; the subscription one is the stored DEBUG_ALWAYS_SUBSCRIBED setting. */
interface DebugOptions {
    suspend fun isSubscriptionForced(): Boolean
}

class StoredDebugOptions(private val keyValueStorage: KeyValueStorage) : DebugOptions {
    override suspend fun isSubscriptionForced(): Boolean =
        keyValueStorage.getBoolean(StorageKey.DEBUG_ALWAYS_SUBSCRIBED)
}
