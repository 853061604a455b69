/*
 * Decides whether a chat message may be sent with a given model, returning a ChatSendLimitResult.
 * For DEEP_SEEK_R1, CLAUDE_SONNET and GPT4o, a subscriber passes only while the provider's count
 * for that model is below the model's configured figure, and a non-subscriber always gets a limit
 * result. For GPT4oMINI and CLAUDE_HAIKU, subscribers always pass. Non-subscribers on those two
 * models pass only when there are no file messages and the stored free-message counter is
 * positive. The subscription check runs once per call, inside the chosen model branch.
 */
package app.chat.usecases

import app.chat.api.ChatSendLimitResult
import app.chat.api.ModelSelector
import app.chat.api.TokenCountProvider
import app.limits.ChatConfigAdapter
import storage.KeyValueStorage
import storage.StorageKey
import subscription.CheckHasSubscriptionUseCase
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.GptModel.CLAUDE_HAIKU
import com.cyridex.lib_open_ai.client.GptModel.CLAUDE_SONNET
import com.cyridex.lib_open_ai.client.GptModel.DEEP_SEEK_R1
import com.cyridex.lib_open_ai.client.GptModel.GPT4o
import com.cyridex.lib_open_ai.client.GptModel.GPT4oMINI

internal class CanSendChatMessageUseCaseImpl(
    private val configAdapter: ChatConfigAdapter,
    private val keyValueStorage: KeyValueStorage,
    private val checkHasSubscriptionUseCase: CheckHasSubscriptionUseCase,
    private val getProModelDailySuccessRequestsUseCase: TokenCountProvider,
) : ModelSelector {

    /**
     * The when is used as an expression with no else branch, so it compiles only while these five
     * branches cover every GptModel value. Any new model needs its own branch here.
     */
    override suspend operator fun invoke(
        gptModel: GptModel,
        hasFileMessages: Boolean,
    ): ChatSendLimitResult {
        return when (gptModel) {
            DEEP_SEEK_R1 -> when (checkHasSubscriptionUseCase()) {
                true -> {
                    // A null count is treated as zero. Example: with deepSeekR1ProQuestions = 10,
                    // a count of 9 gives PASS_PRO, while a count of 10 gives
                    // DEEP_SEEK_R1_DAILY_PRO_LIMIT because the comparison is strict.
                    if ((getProModelDailySuccessRequestsUseCase.countTokens(DEEP_SEEK_R1)
                            ?: 0L) < configAdapter.deepSeekR1ProQuestions
                    ) {
                        ChatSendLimitResult.PASS_PRO
                    } else {
                        ChatSendLimitResult.DEEP_SEEK_R1_DAILY_PRO_LIMIT
                    }
                }
                else -> {
                    // Non-subscribers never pass on this model; the file check only picks which
                    // limit result is reported, and file messages take priority.
                    if (hasFileMessages) {
                        ChatSendLimitResult.COMMON_FILE_CHAT_LIMIT
                    } else {
                        ChatSendLimitResult.DEEP_SEEK_R1_FREE_LIMIT
                    }
                }
            }
            CLAUDE_SONNET -> when (checkHasSubscriptionUseCase()) {
                true -> {
                    if ((getProModelDailySuccessRequestsUseCase.countTokens(CLAUDE_SONNET)
                            ?: 0L) < configAdapter.sonnetProQuestions
                    ) {
                        ChatSendLimitResult.PASS_PRO
                    } else {
                        ChatSendLimitResult.CLAUDE_3_5_SONNET_DAILY_PRO_LIMIT
                    }
                }
                else -> {
                    if (hasFileMessages) {
                        ChatSendLimitResult.COMMON_FILE_CHAT_LIMIT
                    } else {
                        ChatSendLimitResult.CLAUDE_3_5_SONNET_FREE_LIMIT
                    }
                }
            }
            GPT4o -> when (checkHasSubscriptionUseCase()) {
                true -> {
                    if ((getProModelDailySuccessRequestsUseCase.countTokens(GPT4o)
                            ?: 0L) < configAdapter.gpt4ProQuestions
                    ) {
                        ChatSendLimitResult.PASS_PRO
                    } else {
                        ChatSendLimitResult.GPT4_O_DAILY_PRO_LIMIT
                    }
                }
                else -> {
                    if (hasFileMessages) {
                        ChatSendLimitResult.COMMON_FILE_CHAT_LIMIT
                    } else {
                        ChatSendLimitResult.GPT4_O_FREE_LIMIT
                    }
                }
            }
            GPT4oMINI -> when (checkHasSubscriptionUseCase()) {
                true -> ChatSendLimitResult.PASS_PRO
                else -> when {
                    // Order matters here. File messages block a free user even when free messages
                    // remain, and the stored counter is read only when there are no file messages.
                    hasFileMessages -> ChatSendLimitResult.COMMON_FILE_CHAT_LIMIT
                    hasBradeNex() -> ChatSendLimitResult.PASS_FREE
                    else -> ChatSendLimitResult.GPT4_O_MINI_FREE_LIMIT
                }
            }
            CLAUDE_HAIKU -> when (checkHasSubscriptionUseCase()) {
                true -> ChatSendLimitResult.PASS_PRO
                else -> when {
                    hasFileMessages -> ChatSendLimitResult.COMMON_FILE_CHAT_LIMIT
                    hasBradeNex() -> ChatSendLimitResult.PASS_FREE
                    else -> ChatSendLimitResult.CLAUDE_3_HAIKU_FREE_LIMIT
                }
            }
        }
    }

    /**
     * True only when the FREE_MESSAGES integer in key-value storage is above zero. This only reads
     * the counter and never changes it.
     */
    private fun hasBradeNex(): Boolean {
        return keyValueStorage.getInt(key = StorageKey.FREE_MESSAGES) > 0
    }
}
