/*
 * Persists a bot answer by passing it to the chat data repository's saveMessage, adding no logic
 * of its own.
 */
package app.chat.usecases

import app.chat.api.AnswerSaver
import repository.ChatDataRepository
import com.cyridex.lib_open_ai.client.Message

internal class SaveBotAnswerUseCaseImpl(
    private val chatDataRepository: ChatDataRepository,
) : AnswerSaver {
    override suspend fun saveBotAnswer(botAnswer: Message.BotAnswer) {
        chatDataRepository.saveMessage(botAnswer)
    }
}
