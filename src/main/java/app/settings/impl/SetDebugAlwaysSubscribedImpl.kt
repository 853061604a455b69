/*
 * Stores the pushed value unchanged under the always-subscribed debug key, the same key that
 * GetDebugAlwaysSubscribedImpl reads back.
 */
package app.settings.impl

import app.task.FlagSink
import storage.KeyValueStorage
import storage.StorageKey

class SetDebugAlwaysSubscribedImpl(
    private val keyValueStorage: KeyValueStorage,
) : FlagSink {

    override suspend fun pushFlag(value: Boolean) {
        keyValueStorage.putBoolean(StorageKey.DEBUG_ALWAYS_SUBSCRIBED, value)
    }

}
