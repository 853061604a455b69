/*
 * Saves one message by delegating directly to the chat data repository and returning its result.
 */
package app.chat.usecases

import app.chat.api.MessageSaver
import repository.ChatDataRepository
import com.cyridex.lib_open_ai.client.Message

class MessageSaverImpl(private val chatDataRepository: ChatDataRepository) : MessageSaver {
    override suspend fun saveMessage(message: Message) = chatDataRepository.saveMessage(message)
}
