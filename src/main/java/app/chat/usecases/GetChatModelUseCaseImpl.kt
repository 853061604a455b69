/*
 * Resolves a chat's model by reading its stored model name from ChatDataRepository and converting
 * it through GptModel.fromModelName.
 */
package app.chat.usecases

import app.chat.api.ModelResolver
import repository.ChatDataRepository
import com.cyridex.lib_open_ai.client.GptModel

/**
 * Реализация получения конфигурации модели из репозитория данных чата.
 */
class GetChatModelUseCaseImpl(
    private val chatDataRepository: ChatDataRepository,
) : ModelResolver {
    override suspend fun resolveModel(chatId: String): GptModel? =
        chatDataRepository
            .getChatModel(chatId)
            ?.let { GptModel.fromModelName(it) }
}
