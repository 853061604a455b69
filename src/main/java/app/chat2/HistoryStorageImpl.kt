/*
 * Implements HistoryStorage by forwarding each store call to ChatDataRepository.storeHistory.
 */
package app.chat2

import repository.ChatDataRepository
import app.history.HistoryStorage

class HistoryStorageImpl(
    private val chatDataRepository: ChatDataRepository
) : HistoryStorage {
    override suspend fun store() {
        chatDataRepository.storeHistory()
    }
}
