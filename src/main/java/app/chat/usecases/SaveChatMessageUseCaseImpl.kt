/*
 * Applies changes to a chat message through the repository's updateMessage rather than
 * saveMessage; any Message subtype is accepted.
 */
package app.chat.usecases

import app.chat.api.MessageUpdater
import repository.ChatDataRepository
import com.cyridex.lib_open_ai.client.Message

internal class SaveChatMessageUseCaseImpl(
    private val chatDataRepository: ChatDataRepository,
) : MessageUpdater {
    override suspend fun updateMessage(chatMessage: Message) {
        chatDataRepository.updateMessage(chatMessage)
    }
}
