/*
 * Implements cleanHistory by writing true under FOLLOW_UP_BUTTONS_CONSUMED; no messages are
 * touched, and repeated calls rewrite the same value.
 */
package app.chat.usecases

import app.chat.api.HistoryCleaner
import storage.KeyValueStorage
import storage.StorageKey

class FollowUpButtonsConsumedMarker(
    private val keyValueStorage: KeyValueStorage,
) : HistoryCleaner {
    override suspend fun cleanHistory() =
        keyValueStorage.putBoolean(StorageKey.FOLLOW_UP_BUTTONS_CONSUMED, true)
}
