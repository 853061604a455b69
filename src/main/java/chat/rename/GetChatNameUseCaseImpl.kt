/*
 * Looks up a chat's name in the repository and turns a missing (null) name into an empty string.
 */
package chat.rename

import app.chat.ReplyFetcher
import repository.ChatDataRepository

class GetChatNameUseCaseImpl(
    private val chatDataRepository: ChatDataRepository,
) : ReplyFetcher {
    override suspend fun getChatName(chatId: String): String {
        return chatDataRepository.getChatName(chatId) ?: ""
    }
}
