/*
 * Decides whether a subscriber should be warned that one pro request is left.
 */
package app.chat.usecases

import app.chat.api.ModelSupportCheck
import app.chat.api.TokenCountProvider
import app.limits.ChatConfigAdapter
import com.cyridex.lib_open_ai.client.GptModel
import subscription.CheckHasSubscriptionUseCase

/** A subscriber with exactly one request of a pro model left is told so. */
internal class CheckShowToastLastMsgLeftUseCaseImpl(
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val configAdapter: ChatConfigAdapter,
    private val requestCounter: TokenCountProvider,
) : ModelSupportCheck {
    override suspend fun isModelSupported(gptModel: GptModel): Boolean {
        // Only GPT4o, CLAUDE_SONNET and DEEP_SEEK_R1 have a limit here; every other model returns
        // false at once.
        val limit = when (gptModel) {
            GptModel.GPT4o -> configAdapter.gpt4ProQuestions
            GptModel.CLAUDE_SONNET -> configAdapter.sonnetProQuestions
            GptModel.DEEP_SEEK_R1 -> configAdapter.deepSeekR1ProQuestions
            else -> return false
        }
        // Example: a limit of 10 with 9 counted requests leaves 1, so a subscriber gets true; a
        // null count is read as 0.
        return checkHasSubscriptionUseCase() && limit - (requestCounter.countTokens(gptModel) ?: 0L) == 1L
    }
}
