/*
 * Persists a chat's chosen model by storing only the model's modelName value in the chat data
 * repository under the chat id.
 */
package app.chat.usecases

import app.chat.api.ModelSaver
import repository.ChatDataRepository
import com.cyridex.lib_open_ai.client.GptModel

class ChatModelUpdaterImpl(
    private val chatDataRepository: ChatDataRepository,
) : ModelSaver {
    override suspend fun saveModel(chatId: String, model: GptModel) =
        chatDataRepository.saveChatModel(chatId, model.modelName)
}
