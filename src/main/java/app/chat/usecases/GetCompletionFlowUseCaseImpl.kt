package app.chat.usecases

import app.chat.api.ChatHistory
import app.chat.api.ChatRequestSender
import app.chat.model.ChatMode
import com.cyridex.lib_image_settings.model.ImageSettings
import com.cyridex.lib_open_ai.client.OpenAiClient
import errors.ChatError
import java.util.Locale
import repository.ChatDataRepository
import storage.KeyValueStorage
import storage.StorageKey
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Реализация use case для получения потока завершений ответов от чат-бота.
 *
 * Отвечает за:
 * - Проверку длины запроса пользователя
 * - Взаимодействие с API для получения ответов
 */
class GetCompletionFlowUseCaseImpl(
    private val chatHistory: ChatHistory,
    private val openAiClient: OpenAiClient,
    private val chatDataRepository: ChatDataRepository,
    private val keyValueStorage: KeyValueStorage,
    private val imageRepository: repository.ImageFilesRepository,
    private val timeProvider: time.CurrentTimeProvider,
) : ChatRequestSender {

    override suspend fun sendRequest(
        userRequest: Message.UserRequest,
        systemRequest: Message.SystemRequest?,
        gptModel: GptModel,
        chatMode: ChatMode,
        imageSettings: ImageSettings?,
        callback: (Boolean) -> Unit,
        useWebSearch: Boolean,
    ): Flow<Message> {
        systemRequest?.let { chatHistory.saveSystemRequest(it) }
        // A retried request is stored already, with its photos and files, since its first try.
        if (chatDataRepository.getMessages(userRequest.chatId).none { it is Message.UserRequest && it.timestamp == userRequest.timestamp }) {
            chatDataRepository.saveMessage(userRequest)
        }
        // The request joins the history only if it fits the model's token window with the answer's share.
        val (isFit, tokens) = chatHistory.checkRequestLimit(userRequest)
        val maxLength = chatHistory.currentIndex
        var isFirstAnswer = true
        // The sources of a web search arrive before the answer and go with each of its chunks.
        val webSources = mutableSetOf<com.cyridex.lib_open_ai.client.WebSource>()

        val completionFlow = if (isFit) {
            flow { emit(chatHistory.getMessages().map { it.withUploadedImages() }) }
                .flatMapConcat { messages ->
                    openAiClient
                        .getCompletionFlow(
                            maxLength,
                            messages,
                            gptModel.modelName,
                            true,
                            useWebSearch,
                            null,
                            null,
                            Locale.getDefault().language,
                        )
                }
        } else {
            flow<Message> { throw ChatError.MessageTooLongError(maxLength = chatHistory.remainingTokens, tokensCount = tokens) }
        }

        return completionFlow
            .map { if (it is Message.BotAnswer) it.copy(webSources = webSources.toSet()) else it }
            .onEach { message ->
                if (message is Message.WebSourcesAnswer) webSources += message.answers
                if (message !is Message.BotAnswer) return@onEach
                // The first chunk creates the saved answer; later chunks are appended to it.
                if (isFirstAnswer) {
                    chatDataRepository.saveMessage(message)
                    isFirstAnswer = false
                } else {
                    chatDataRepository.appendBotAnswer(message)
                }
                chatHistory.saveBotAnswer(message)
                if (message.finished) countAnswer(gptModel)
            }
    }

    /** A request's photos go to the API as uploaded copies: each uploaded once, again when its link has expired. */
    private suspend fun Message.withUploadedImages(): Message = if (this !is Message.UserRequest || imagePayload.isEmpty()) this else copy(
        payload = payload.map { part ->
            if (part !is Message.UserRequest.Part.Image) return@map part
            val uploaded = imageRepository.getImageUploadData(part.uri)?.takeUnless { it.isExpired(timeProvider.now()) }
                ?: openAiClient.uploadImage(part.uri).getOrThrow().also { imageRepository.updateImageData(it) }
            Message.UserRequest.Part.Image(uploaded.remoteUri ?: part.uri)
        },
    )

    /** A finished answer uses up one free message, or one of a pro model's requests. */
    private fun countAnswer(gptModel: GptModel) {
        if (gptModel.isPro) {
            val count = keyValueStorage.getLong(StorageKey.GPT4_PRO_SUCCESS_REQUESTS, 0L)
            keyValueStorage.putLong(StorageKey.GPT4_PRO_SUCCESS_REQUESTS, count + 1)
        } else {
            val left = keyValueStorage.getInt(StorageKey.FREE_MESSAGES)
            if (left > 0) keyValueStorage.putInt(StorageKey.FREE_MESSAGES, left - 1)
        }
    }
}
