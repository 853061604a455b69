/*
 * Implements clearCache by writing true under MODELS_COMPARE_BUTTONS_CONSUMED; nothing is removed,
 * and repeated calls change nothing further.
 */
package app.chat.usecases

import app.chat.api.CacheCleaner
import storage.KeyValueStorage
import storage.StorageKey

class ModelsCompareButtonsConsumedMarker(
    private val keyValueStorage: KeyValueStorage,
) : CacheCleaner {
    override suspend fun clearCache() = keyValueStorage.putBoolean(StorageKey.MODELS_COMPARE_BUTTONS_CONSUMED, true)
}
