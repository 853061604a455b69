/*
 * Configures chat history limits for a chosen model. It picks the model's answer-token and
 * context-window settings from configuration and reports the answer figure to analytics. It then
 * writes both figures, plus the configured history message count, into chat history. Every model
 * maps to its own pair, so each call performs all four writes in this order.
 */
package app.chat.usecases

import app.analytics.ChatAnalyticsAdapter
import app.chat.api.ChatHistory
import app.chat.api.ModelUpdater
import app.limits.ChatConfigAdapter
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.GptModel.CLAUDE_HAIKU
import com.cyridex.lib_open_ai.client.GptModel.CLAUDE_SONNET
import com.cyridex.lib_open_ai.client.GptModel.DEEP_SEEK_R1
import com.cyridex.lib_open_ai.client.GptModel.GPT4o
import com.cyridex.lib_open_ai.client.GptModel.GPT4oMINI

internal class SetupTokenLimitsUseCaseImpl(
    private val historyInteractor: ChatHistory,
    private val configAdapter: ChatConfigAdapter,
    private val chatAnalyticsAdapter: ChatAnalyticsAdapter,
) : ModelUpdater {

    override suspend fun updateModel(gptModel: GptModel) {
        // The first element is the model's AnswerAvailableTokens setting and the second is its
        // ContextWindow setting; GPT4oMINI reads the gpt35 settings.
        val (currentTokenIndex, remainingTokens) = when (gptModel) {
            CLAUDE_SONNET -> Pair(
                configAdapter.claude35SonnetAnswerAvailableTokens,
                configAdapter.claude35SonnetContextWindow,
            )
            CLAUDE_HAIKU -> Pair(
                configAdapter.claude3HaikuAnswerAvailableTokens,
                configAdapter.claude3HaikuContextWindow,
            )
            GPT4o -> Pair(
                configAdapter.gpt4AnswerAvailableTokens,
                configAdapter.gpt4ContextWindow,
            )
            GPT4oMINI -> Pair(
                configAdapter.gpt35AnswerAvailableTokens,
                configAdapter.gpt35ContextWindow,
            )
            DEEP_SEEK_R1 -> Pair(
                configAdapter.deepSeekR1AnswerAvailableTokens,
                configAdapter.deepSeekR1ContextWindow,
            )
        }
        chatAnalyticsAdapter.onTokensAvailable(amount = currentTokenIndex)
        historyInteractor.setCurrentIndex(currentTokenIndex)
        historyInteractor.setRemainingTokens(remainingTokens)
        // The request count comes from messagesInHistory and is the same for every model.
        historyInteractor.setRequestCount(configAdapter.messagesInHistory)
    }
}
