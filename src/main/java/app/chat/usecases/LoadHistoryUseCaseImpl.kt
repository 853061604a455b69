/*
 * Loads a chat's messages and derives what is needed to resume it. It picks the effective model
 * and applies it, saves the history to the interactor, and returns the messages together with any
 * follow-up questions, settings and the model.
 */
package app.chat.usecases

import app.chat.api.ChatHistory
import app.chat.api.LoadHistoryResult
import app.chat.api.ModelResolver
import app.chat.api.ModelUpdater
import app.chat.api.SettingsLookup
import repository.ChatDataRepository
import subscription.CheckHasSubscriptionUseCase
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.Message

class LoadHistoryUseCaseImpl(
    private val chatDataRepository: ChatDataRepository,
    private val chatHistoryInteractor: ChatHistory,
    private val getChatModelUseCase: ModelResolver,
    private val setupTokenLimitsUseCase: ModelUpdater,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
) : SettingsLookup {
    override suspend fun lookupSettings(chatId: String): LoadHistoryResult {
        val messages = chatDataRepository.getMessages(chatId)
        val hasFiles = messages.any { it is Message.FileMessage }
        val storedGptModel = getChatModelUseCase.resolveModel(chatId)
        val hasSubscription = checkHasSubscriptionUseCase()
        // The model falls back to GPT4oMINI without a subscription or for a stored DEEP_SEEK_R1.
        // With no stored model, any FileMessage gives CLAUDE_HAIKU. Example: a subscriber with no
        // stored model and one file message gets CLAUDE_HAIKU.
        val gptModel = when {
            !hasSubscription -> GptModel.GPT4oMINI
            storedGptModel == GptModel.DEEP_SEEK_R1 -> GptModel.GPT4oMINI
            storedGptModel == null -> when {
                hasFiles -> GptModel.CLAUDE_HAIKU
                else -> GptModel.GPT4oMINI
            }
            else -> storedGptModel
        }

        // Receives the resolved model rather than storedGptModel, so any fallback chosen above is
        // what gets applied.
        setupTokenLimitsUseCase.updateModel(gptModel)

        // Исключаем последнее сообщение, если это UserRequest.
        val messagesToSave = messages.lastOrNull().let { lastMessage ->
            if (lastMessage is Message.UserRequest) {
                messages - lastMessage
            } else {
                messages
            }
        }

        // The returned result still holds the full list, including any trailing UserRequest.
        chatHistoryInteractor.saveMessages(messagesToSave)

        // Follow-up questions are fetched only when the last message is a BotAnswer, using that
        // answer's own chatId; an empty chat or any other last message yields an empty list.
        val lastAnswer = messages.lastOrNull() as? Message.BotAnswer
        val followUpQuestions = lastAnswer?.let {
            chatDataRepository.getFollowUpQuestions(it.chatId)
        } ?: emptyList()
        val chatSettings = chatDataRepository.getChatSettings(chatId)
        return LoadHistoryResult(
            messages = messages,
            followUpQuestions = followUpQuestions,
            chatSettings = chatSettings,
            gptModel = gptModel,
        )
    }
}
