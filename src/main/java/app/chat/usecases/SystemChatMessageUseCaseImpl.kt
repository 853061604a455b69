/*
 * Turns a send-limit result into a system chat message explaining the limit, returned as a flow
 * that types the text out character by character. The when block picks the text, limit type,
 * analytics model kind, title and emoji for each limit result. Strings are resolved through the
 * provided context. The free-message count and the daily or overall wording come from the chat
 * config adapter. Pass results and the common file chat limit get a flow that fails when
 * collected, and nothing is kept between calls.
 */
package app.chat.usecases

import app.platform.ContextProvider
import app.limits.ChatConfigAdapter
import app.chat.model.ChatMessage
import app.chat.model.ChatMode
import app.R
import app.analytics.ChatModelKind
import app.chat.api.ChatResponseFetcher
import app.chat.api.ChatSendLimitResult
import com.cyridex.lib_open_ai.client.GptModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Milliseconds waited before each character is emitted, so a 40-character message takes about 1
 * second (40 × 25 ms) to finish typing.
 */
private const val TEXT_TYPING_TIMEOUT_MLS = 25L

internal class SystemChatMessageUseCaseImpl(
    private val contextProvider: ContextProvider,
    private val chatConfigAdapter: ChatConfigAdapter,
) : ChatResponseFetcher {
    override suspend fun fetchResponse(
        limitResult: ChatSendLimitResult,
        model: GptModel,
        mode: ChatMode,
    ): Flow<ChatMessage> {
        // This is the default emoji; only the three daily pro limit branches overwrite it.
        var emojiText = "🚀"
        // Only the Haiku and GPT-4o mini free limit branches insert this count into their text.
        val messageCount = chatConfigAdapter.freeRequestLimit
        // The config flag picks daily or overall wording; like the count, it only affects those
        // two branches.
        val limitTextRes =
            if (chatConfigAdapter.dailyFreeLimits) {
                R.string.daily_messages_limit_text
            } else {
                R.string.messages_limit_text
            }

        // The image limit always reports this fixed name, whatever model was passed; every other
        // result uses the model's analytics name.
        val aiName =
            if (limitResult == ChatSendLimitResult.IMAGE_FREE_LIMIT) {
                "visualiz"
            } else {
                model.analyticsName
            }
        // Resolved once and copied into every emitted message.
        val modeName = mode.getModeName()

        // These are declared without initializers, so Kotlin's definite-assignment check forces
        // every non-returning branch below to set all four; a new limit result must set each one
        // or the code will not compile.
        val messageLimitType: ChatMessage.MessageLimitType
        val messageText: String
        val modelKind: ChatModelKind?
        val aiType: String
        when (limitResult) {
            // Model free limits format model_limit_switch_text with the limited model's caption
            // first and a second model's caption after it, titled with limit_reached_title.
            ChatSendLimitResult.GPT4_O_FREE_LIMIT -> {
                modelKind = ChatModelKind.GPT4_O
                messageLimitType = ChatMessage.MessageLimitType.GPT4_O_MINI_MESSAGES_LIMIT
                messageText =
                    contextProvider.context.getString(
                        R.string.model_limit_switch_text,
                        contextProvider.context.getString(GptModel.GPT4o.captionRes),
                        contextProvider.context.getString(GptModel.GPT4oMINI.captionRes),
                    )
                aiType = contextProvider.context.getString(R.string.limit_reached_title)
            }

            // Daily pro limits keep the same text as the free branch but differ in two ways: the
            // title is pro_limit_model_title formatted with the second model's caption, and the
            // emoji is replaced.
            ChatSendLimitResult.GPT4_O_DAILY_PRO_LIMIT -> {
                modelKind = ChatModelKind.GPT4_O_PRO
                messageText =
                    contextProvider.context.getString(
                        R.string.model_limit_switch_text,
                        contextProvider.context.getString(GptModel.GPT4o.captionRes),
                        contextProvider.context.getString(GptModel.GPT4oMINI.captionRes),
                    )
                messageLimitType = ChatMessage.MessageLimitType.GPT4_PRO_DAILY_MESSAGES_LIMIT
                emojiText = "🤖"
                aiType =
                    contextProvider.context.getString(
                        R.string.pro_limit_model_title,
                        contextProvider.context.getString(GptModel.GPT4oMINI.captionRes),
                    )
            }

            // Same layout as the GPT-4o free branch, with the DeepSeek R1 caption as the first
            // argument.
            ChatSendLimitResult.DEEP_SEEK_R1_FREE_LIMIT -> {
                modelKind = ChatModelKind.DEEP_SEEK_R1
                messageText =
                    contextProvider.context.getString(
                        R.string.model_limit_switch_text,
                        contextProvider.context.getString(GptModel.DEEP_SEEK_R1.captionRes),
                        contextProvider.context.getString(GptModel.GPT4oMINI.captionRes),
                    )
                messageLimitType = ChatMessage.MessageLimitType.DEEP_SEEK_R1_MESSAGES_LIMIT
                aiType = contextProvider.context.getString(R.string.limit_reached_title)
            }

            // This is the pro counterpart of the DeepSeek branch; its title again names the GPT-4o
            // mini caption.
            ChatSendLimitResult.DEEP_SEEK_R1_DAILY_PRO_LIMIT -> {
                modelKind = ChatModelKind.DEEP_SEEK_R1_PRO
                messageText =
                    contextProvider.context.getString(
                        R.string.model_limit_switch_text,
                        contextProvider.context.getString(GptModel.DEEP_SEEK_R1.captionRes),
                        contextProvider.context.getString(GptModel.GPT4oMINI.captionRes),
                    )
                messageLimitType = ChatMessage.MessageLimitType.DEEP_SEEK_R1_DAILY_MESSAGES_LIMIT
                emojiText = "🤖"
                aiType =
                    contextProvider.context.getString(
                        R.string.pro_limit_model_title,
                        contextProvider.context.getString(GptModel.GPT4oMINI.captionRes),
                    )
            }

            // The Claude branches pair the Sonnet caption with the Haiku caption rather than
            // GPT-4o mini.
            ChatSendLimitResult.CLAUDE_3_5_SONNET_FREE_LIMIT -> {
                modelKind = ChatModelKind.CLAUDE_SONNET
                messageText =
                    contextProvider.context.getString(
                        R.string.model_limit_switch_text,
                        contextProvider.context.getString(GptModel.CLAUDE_SONNET.captionRes),
                        contextProvider.context.getString(GptModel.CLAUDE_HAIKU.captionRes),
                    )
                messageLimitType = ChatMessage.MessageLimitType.CLAUDE_SONNET_MESSAGES_LIMIT
                aiType = contextProvider.context.getString(R.string.limit_reached_title)
            }

            // The pro title names Haiku, matching the second caption in the text.
            ChatSendLimitResult.CLAUDE_3_5_SONNET_DAILY_PRO_LIMIT -> {
                modelKind = ChatModelKind.CLAUDE_SONNET_PRO
                messageText =
                    contextProvider.context.getString(
                        R.string.model_limit_switch_text,
                        contextProvider.context.getString(GptModel.CLAUDE_SONNET.captionRes),
                        contextProvider.context.getString(GptModel.CLAUDE_HAIKU.captionRes),
                    )
                messageLimitType = ChatMessage.MessageLimitType.CLAUDE_SONNET_DAILY_MESSAGES_LIMIT
                emojiText = "🤖"
                aiType =
                    contextProvider.context.getString(
                        R.string.pro_limit_model_title,
                        contextProvider.context.getString(GptModel.CLAUDE_HAIKU.captionRes),
                    )
            }

            // Count-based limits format the chosen text with the count as a string, so a
            // configured limit of 10 inserts "10".
            ChatSendLimitResult.CLAUDE_3_HAIKU_FREE_LIMIT -> {
                modelKind = ChatModelKind.CLAUDE_HAIKU
                messageLimitType = ChatMessage.MessageLimitType.CLAUDE_3_HAIKU_MESSAGES_LIMIT
                messageText = contextProvider.context.getString(limitTextRes, messageCount.toString())
                aiType = contextProvider.context.getString(R.string.limit_reached_title)
            }

            ChatSendLimitResult.GPT4_O_MINI_FREE_LIMIT -> {
                modelKind = ChatModelKind.GPT4_O_MINI
                messageLimitType = ChatMessage.MessageLimitType.GPT4_O_MINI_MESSAGES_LIMIT
                messageText = contextProvider.context.getString(limitTextRes, messageCount.toString())
                aiType = contextProvider.context.getString(R.string.limit_reached_title)
            }

            // This uses a fixed text with no count, and its IMAGE model kind pairs with the fixed
            // aiName chosen above.
            ChatSendLimitResult.IMAGE_FREE_LIMIT -> {
                modelKind = ChatModelKind.IMAGE
                messageLimitType = ChatMessage.MessageLimitType.IMAGE_GENERATION_LIMIT
                messageText = contextProvider.context.getString(R.string.image_limit_text)
                aiType = contextProvider.context.getString(R.string.limit_reached_title)
            }

            // History limits have no model kind, so modelKind is null, and they share
            // history_limit_title instead of the limit-reached title.
            ChatSendLimitResult.DOC_MASTER_HISTORY_LIMIT -> {
                modelKind = null
                messageLimitType = ChatMessage.MessageLimitType.DOC_MASTER_HISTORY_LIMIT
                messageText = contextProvider.context.getString(R.string.doc_master_history_limit_text)
                aiType = contextProvider.context.getString(R.string.history_limit_title)
            }

            ChatSendLimitResult.YOUTUBE_HISTORY_LIMIT -> {
                modelKind = null
                messageLimitType = ChatMessage.MessageLimitType.YOUTUBE_HISTORY_LIMIT
                messageText = contextProvider.context.getString(R.string.youtube_history_limit_text)
                aiType = contextProvider.context.getString(R.string.history_limit_title)
            }

            ChatSendLimitResult.URL_MASTER_LIMIT -> {
                modelKind = null
                messageLimitType = ChatMessage.MessageLimitType.URL_MASTER_HISTORY_LIMIT
                messageText = contextProvider.context.getString(R.string.url_master_limit_text)
                aiType = contextProvider.context.getString(R.string.history_limit_title)
            }

            // For these results, error throws IllegalStateException only when the returned flow is
            // collected, not when fetchResponse itself is called.
            ChatSendLimitResult.PASS_FREE,
            ChatSendLimitResult.PASS_PRO,
            ChatSendLimitResult.COMMON_FILE_CHAT_LIMIT,
            -> {
                return flow { error("Can't define ApiAllowanceResult!") }
            }
        }

        // Emits the message one character at a time to imitate typing; each collection types it
        // from empty.
        return flow {
            // Holds the prefix typed so far; each emitted message carries the whole prefix, not
            // just the new character.
            var text = ""
            messageText.forEach { char ->
                delay(TEXT_TYPING_TIMEOUT_MLS)
                text += char

                // isTypingState stays true until the last emission: for "Hi" the first message is
                // "H" with true and the second is "Hi" with false.
                emit(
                    ChatMessage(
                        limitType = messageLimitType,
                        message = text,
                        isTypingState = text.length != messageText.length,
                        modelEmoji = emojiText,
                        modelKind = modelKind,
                        modelNameTitle = aiType,
                        aiName = aiName,
                        mode = modeName,
                    ),
                )
            }
        }
    }
}
