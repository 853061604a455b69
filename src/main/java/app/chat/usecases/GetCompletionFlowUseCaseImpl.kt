package app.chat.usecases

import android.content.Context
import app.imageflow.processImageLinks
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.Message
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**
 * Реализация use case для получения потока завершений ответов от чат-бота.
 *
 * Отвечает за:
 * - Проверку длины запроса пользователя
 * - Взаимодействие с API для получения ответов
 * - Обработку URL-ссылок на изображения в ответах
 */
class GetCompletionFlowUseCaseImpl @Inject constructor(
    private val validator: MessageValidator,
    private val chatHistory: AiChatHistory,
    private val chatFlow: AiChatFlowUseCase,
    private val context: Context,
    private val settingsInfo: UserSettingsUseCase,
    private val analytics: ChatAnalytics,
    private val checkImageLimit: CheckImageLimitUseCase,
    private val notificationRepository: NotificationRepository,
    private val markVisualizationGenerated: MarkVisualizationGeneratedUseCase,
    private val openAiClient: OpenAiClient,
    private val chatModelProvider: ChatModelProvider,
    private val buildPrompt: BuildPromptUseCase,
    private val reportError: ReportErrorUseCase,
    private val imageUseCase: GenerateImageUseCase,
) : GetCompletionFlowUseCase {

    /**
     * Получает поток завершений от чат-бота на основе запроса пользователя.
     *
     * Алгоритм:
     * 1. Получает настройки пользователя
     * 2. Проверяет длину запроса пользователя
     * 3. Готовит список сообщений диалога
     * 4. Создает поток ответов от API с обработкой URL изображений
     * 5. При ошибке сохраняет запрос пользователя в историю чата
     * 6. Обрабатывает ответы бота и аналитику
     *
     * @param userRequest Текущий запрос пользователя
     * @param onImageLimitReached Вызывается, когда достигнут лимит изображений
     * @return Flow с сообщениями от чат-бота
     * @throws ChatError.MessageTooLongError (в потоке) если сообщение превышает допустимую длину
     * @throws Exception (в потоке) при других ошибках взаимодействия с API
     */
    override suspend operator fun invoke(
        userRequest: Message.UserRequest,
        onImageLimitReached: (Boolean) -> Unit,
    ): Flow<Message> {
        val lastGptModel = chatModelProvider.currentModel.value.model
        val chatMode = chatModelProvider.currentModel.value.mode
        val maxLength = settingsInfo.getMaxMessageLength()
        val isExpertModeEnabled = settingsInfo.getExpertModeEnabled()
        val isRequestWebSearchEnabled = settingsInfo.getIsRequestWebSearchEnabled()
        val imageSettings = settingsInfo.getImageSettings()
        // Первый ответ бота обрабатывается отдельно
        var isFirstAnswer = true

        // The check is strict, so a request whose length equals maxLength is rejected as too long.
        val completionFlow = if (userRequest.text.length < maxLength) {
            // Messages are loaded and prepared on collection, not when invoke is called. Each
            // collection reloads the history.
            flow { emit(prepareMessages(loadMessages())) }
                .flatMapConcat { messages ->
                    openAiClient
                        .streamCompletion(
                            maxLength,
                            messages,
                            if (lastGptModel == GptModel.DEEP_SEEK_R1) {
                                "deepseek-v3"
                            } else {
                                // Every model except DEEP_SEEK_R1 is requested by its own
                                // modelName.
                                lastGptModel.modelName
                            },
                            openAiClient is OpenAiClientImpl,
                            isRequestWebSearchEnabled,
                            imageSettings?.style?.apiParameter,
                            imageSettings?.size?.apiParameter,
                            buildPrompt(chatMode, messages),
                        )
                        .processImageLinks { link ->
                            val visualization = imageUseCase(link)
                            // The visualization is marked as generated before the limit check, so
                            // the check already counts this image.
                            markVisualizationGenerated()
                            if (isImageLimitReached(isExpertModeEnabled)) {
                                analytics.trackImageLimitReached(isExpertModeEnabled)
                                onImageLimitReached(isExpertModeEnabled)
                            }
                            visualization
                        }
                }
        } else {
            // The error is thrown only when the flow is collected, so it also passes through the
            // catch below: the request is saved, the error reported, then rethrown.
            flow<Message> { throw ChatError.MessageTooLongError(maxLength = maxLength) }
        }

        // catch only sees errors from upstream, meaning loading, the API stream and image
        // handling. Exceptions thrown inside onEach below bypass it.
        return completionFlow
            .catch { error ->
                chatHistory.saveMessage(userRequest)
                reportError(error)
                // The error is rethrown so the collector still fails. catch only adds the history
                // save and the report.
                throw error
            }
            .onEach { message ->
                if (message !is Message.BotAnswer) {
                    if (message is Message.AnalyticsAnswer) {
                        analytics.trackAnalyticsAnswer(message.text)
                    }
                    // This return skips handling, not emission. Non-bot messages still reach the
                    // collector unchanged.
                    return@onEach
                }
                // isFirstAnswer belongs to this invoke call. If the returned flow is collected
                // again, the first answer of that run is not treated as first.
                if (isFirstAnswer) {
                    handleFirstAnswer(lastGptModel)
                    isFirstAnswer = false
                }
                handleAnswer(message)
            }
    }
}
