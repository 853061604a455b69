/*
 * Implements HistoryCache by passing the chat id straight to ChatDataRepository.cacheHistory.
 */
package app.chat2

import repository.ChatDataRepository
import app.history.HistoryCache

class HistoryCacheImpl(
    private val chatDataRepository: ChatDataRepository
) : HistoryCache {
    override suspend fun cache(chatId: String) {
        chatDataRepository.cacheHistory(chatId)
    }
}
