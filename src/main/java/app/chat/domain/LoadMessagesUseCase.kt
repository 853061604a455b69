/*
 * Serves getMessages for GetPinnedMessagesUseCase callers by returning the repository's pinned
 * messages.
 */
package app.chat.domain

import com.cyridex.lib_open_ai.client.Message
import repository.ChatDataRepository

class LoadMessagesUseCase(private val chatDataRepository: ChatDataRepository) : GetPinnedMessagesUseCase {
    override suspend fun getMessages(): List<Message> {
        return chatDataRepository.getPinnedMessages()
    }
}
