/*
 * Reads the always-subscribed debug flag from key-value storage on each fetchFlag call and returns
 * the stored boolean unchanged.
 */
package app.settings.impl

import app.task.FlagSource
import storage.KeyValueStorage
import storage.StorageKey

class GetDebugAlwaysSubscribedImpl(
    private val keyValueStorage: KeyValueStorage,
) : FlagSource {

    override suspend fun fetchFlag(): Boolean =
        keyValueStorage.getBoolean(StorageKey.DEBUG_ALWAYS_SUBSCRIBED)

}
