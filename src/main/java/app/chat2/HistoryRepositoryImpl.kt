/*
 * Implements HistoryRepository by returning ChatDataRepository.getAllChatInfo unchanged; all the
 * loading happens in that repository.
 */
package app.chat2

import repository.ChatDataRepository
import app.history.HistoryRepository
import com.cyridex.lib_open_ai.client.ChatInfo

class HistoryRepositoryImpl(
    private val chatDataRepository: ChatDataRepository
) : HistoryRepository {
    override suspend fun getChatInfos(): List<ChatInfo> = chatDataRepository.getAllChatInfo()
}
