/*
 * Clears chat history by adding one to a stored chat-session counter, which is read with a default
 * of 0.
 */
package app.chat.usecases

import app.chat.api.ClearHistoryAction
import storage.KeyValueStorage
import storage.StorageKey

internal class ChatSessionCounter(
    private val keyValueStorage: KeyValueStorage,
) : ClearHistoryAction {
    override suspend fun clearHistory() {
        val oldValue = keyValueStorage.getLong(StorageKey.CHAT_SESSION, 0L)
        keyValueStorage.putLong(StorageKey.CHAT_SESSION, oldValue + 1)
    }
}
