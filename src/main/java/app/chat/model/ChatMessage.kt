/*
 * Carries which limit was hit and the model's display details alongside the message text;
 * modelKind may be null.
 */
package app.chat.model

import app.analytics.ChatModelKind

/** One step of the typed-out limit message. */
data class ChatMessage(
    val limitType: MessageLimitType,
    val message: String,
    val isTypingState: Boolean,
    val modelEmoji: String,
    val modelKind: ChatModelKind?,
    val modelNameTitle: String,
    val aiName: String,
    val mode: String,
) {
    /**
     * opensPaywall is false only for the three *_DAILY_MESSAGES_LIMIT entries; every other limit,
     * image generation and the history limits included, sets it true.
     */
    enum class MessageLimitType(val opensPaywall: Boolean) {
        GPT4_O_MINI_MESSAGES_LIMIT(true), GPT4_PRO_DAILY_MESSAGES_LIMIT(false),
        DEEP_SEEK_R1_MESSAGES_LIMIT(true), DEEP_SEEK_R1_DAILY_MESSAGES_LIMIT(false),
        CLAUDE_SONNET_MESSAGES_LIMIT(true), CLAUDE_SONNET_DAILY_MESSAGES_LIMIT(false),
        CLAUDE_3_HAIKU_MESSAGES_LIMIT(true), IMAGE_GENERATION_LIMIT(true),
        DOC_MASTER_HISTORY_LIMIT(true), YOUTUBE_HISTORY_LIMIT(true), URL_MASTER_HISTORY_LIMIT(true),
    }
}
