/*
 * Implements clearChat by clearing only the repository's pinned messages.
 */
package app.chat.domain

import repository.ChatDataRepository

class ClearChatUseCase(private val chatDataRepository: ChatDataRepository) : ClearPinnedMessagesUseCase {
    override suspend fun clearChat() = chatDataRepository.clearPinnedMessages()
}
