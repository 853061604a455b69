/*
 * Renames a chat by passing the id and new name straight to the repository's saveChatName, with no
 * validation or trimming.
 */
package chat.rename

import app.chat.MessageSender
import repository.ChatDataRepository

class SaveChatNameUseCaseImpl(
    private val chatDataRepository: ChatDataRepository,
) : MessageSender {
    override suspend fun renameChat(
        chatId: String,
        newName: String,
    ) {
        chatDataRepository.saveChatName(
            chatId,
            newName,
        )
    }
}
