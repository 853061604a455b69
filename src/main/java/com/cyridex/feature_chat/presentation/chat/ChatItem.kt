/*
 * Models every row a chat screen list can show as a sealed ChatItem hierarchy in which each row
 * carries a timestamp. Rows that wrap a Message take their timestamp and a fixed sender from it,
 * and they work out display data at construction: action lists, source links, title and button
 * resources. The other rows carry settings, follow-up questions, model comparisons, prompt text or
 * limit notices. Values declared in class bodies are not data-class constructor properties, so
 * equals, hashCode and copy ignore them and recompute them from the constructor fields.
 */
package com.cyridex.feature_chat.presentation.chat

import app.analytics.ChatModelKind
import app.analytics.MessageSource
import android.text.Spanned
import annotations.Label
import annotations.ResourceRef
import app.res2.R as AssetsR
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_image_settings.model.ImageSettings
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.Message.BotAnswer
import com.cyridex.lib_open_ai.client.Message.BotAnswer.Visualization.Type.IMAGE_GENERATION
import com.cyridex.lib_open_ai.client.Message.FileMessage
import com.cyridex.lib_open_ai.client.Message.FileMessage.Source
import com.cyridex.lib_open_ai.client.Message.OperationAnswer
import com.cyridex.lib_open_ai.client.Message.UserRequest
import com.cyridex.lib_prompts.model.Prompt
import app.interaction.ActionType
import app.chat.model.ChatMessage.MessageLimitType
import app.chat.payload.MessagePayloadItem
import app.chat.payload.toMessagePayloadItems
import app.sourcelinks.SourceLinkItem
import app.res2.R as UiKitR

/**
 * Each subclass either overrides timestamp with its own constructor value or, as ChatMessageItem
 * does, passes up the timestamp of the wrapped message.
 */
sealed class ChatItem(open val timestamp: Long) {

    /**
     * Points to the user request by its timestamp and to the bot answer by its id instead of
     * holding either message.
     */
    data class ModelsCompareItem(
        override val timestamp: Long,
        val userRequestTimestamp: Long,
        val botAnswerId: String,
        val models: List<GptModel>,
        val showButtons: Boolean,
    ) : ChatItem(timestamp)

    data class FollowUpItem(
        override val timestamp: Long,
        val questions: List<String>,
        val showButtons: Boolean,
    ) : ChatItem(timestamp)

    data class ChatSettingsItem(
        override val timestamp: Long,
        val chatSettings: ChatSettings,
        val gptModel: GptModel,
    ) : ChatItem(timestamp)

    data class ImageSettingsItem(override val timestamp: Long, val imageSettings: ImageSettings) : ChatItem(timestamp)
    data class GreetItem(override val timestamp: Long, @ResourceRef val messageRes: Int) : ChatItem(timestamp)

    /**
     * The row timestamp always equals message.timestamp, and each subclass fixes sender to one
     * MessageSource.
     */
    sealed class ChatMessageItem(open val message: Message, val sender: MessageSource) :
        ChatItem(timestamp = message.timestamp) {

        data class UserMessageItem(val userRequest: UserRequest, val notSent: Boolean) :
            ChatMessageItem(userRequest, MessageSource.USER) {
            /**
             * Fixed order for every user message, whatever notSent holds.
             */
            val actions: List<ActionType> = listOf(
                ActionType.COPY,
                ActionType.RE_ASK,
                ActionType.SHARE,
            )

            /**
             * Converted once per instance; a copy with another userRequest builds a new list.
             */
            val payloadItems: List<MessagePayloadItem> = userRequest.payload.toMessagePayloadItems()
        }

        data class BotMessageItem(
            val botAnswer: BotAnswer,
            val spannedText: Spanned,
            val isSpeaking: Boolean = false,
            val inProgress: Boolean = false,
            val isVisualizationAvailable: Boolean = false,
            val areSaveShareButtonsVisible: Boolean = false,
        ) : ChatMessageItem(botAnswer, MessageSource.BOT) {

            /**
             * [ActionType.VISUALIZE] is offered only when visualization is available and the answer
             * is not already an image generation; the sound toggle only for non-empty text.
             */
            val actions: List<ActionType> = listOfNotNull(
                ActionType.COPY,
                isVisualizationAvailable
                    .takeIf { it }
                    ?.let {
                        // For example, with visualization available and a visualization of null or
                        // of any type other than IMAGE_GENERATION, VISUALIZE is kept; with
                        // IMAGE_GENERATION the entry is null and listOfNotNull drops it.
                        botAnswer
                            .takeIf { it.visualization?.type != IMAGE_GENERATION }
                            ?.let { ActionType.VISUALIZE }
                    },
                spannedText
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        // Example: non-empty text, isSpeaking true and no visualization gives
                        // COPY, SOUND_OFF, MORE; empty text gives COPY, MORE whatever isSpeaking
                        // holds.
                        if (isSpeaking) {
                            ActionType.SOUND_OFF
                        } else {
                            ActionType.SOUND_ON
                        }
                    },
                ActionType.MORE,
            )

            /**
             * One link item per web source, in the same order; hasSources is false only when the
             * answer has no web sources.
             */
            val sources: List<SourceLinkItem> = botAnswer.webSources.map { SourceLinkItem(it) }
            val hasSources = sources.isNotEmpty()
        }

        data class SearchMessageItem(
            val searchOperationAnswer: OperationAnswer,
        ) : ChatMessageItem(searchOperationAnswer, MessageSource.WEB_SEARCH)

        /**
         * Sender, title and button are each chosen by an exhaustive when over fileMessage.source,
         * so adding a Source value stops compilation until all three cases are added.
         */
        data class FileMessageItem(
            val fileMessage: FileMessage,
            val actionPrompts: List<Prompt>,
        ) : ChatMessageItem(
            message = fileMessage,
            sender = when (fileMessage.source) {
                Source.YOUTUBE -> MessageSource.YOUTUBE
                Source.DOC_MASTER -> MessageSource.DOC_MASTER
                Source.URL_MASTER -> MessageSource.URL_MASTER
            },
        ) {
            @Label
            val titleRes: Int = when (fileMessage.source) {
                Source.YOUTUBE -> UiKitR.string.youtube_title
                Source.DOC_MASTER -> UiKitR.string.doc_master_title
                Source.URL_MASTER -> UiKitR.string.url_master_title
            }

            // A separate variant is used when the message has action prompts.
            @ResourceRef
            val buttonRes: Int = when (fileMessage.source) {
                // Example: a YOUTUBE message with two action prompts gets
                // youtube_button_with_prompts, and with an empty list it gets youtube_button; the
                // other sources follow the same rule.
                Source.YOUTUBE -> actionPrompts.isNotEmpty()
                    .takeIf { it }
                    ?.let { AssetsR.drawable.youtube_button_with_prompts }
                    ?: AssetsR.drawable.youtube_button

                Source.DOC_MASTER -> actionPrompts.isNotEmpty()
                    .takeIf { it }
                    ?.let { AssetsR.drawable.doc_master_button_with_prompts }
                    ?: AssetsR.drawable.doc_master_button

                Source.URL_MASTER -> actionPrompts.isNotEmpty()
                    .takeIf { it }
                    ?.let { AssetsR.drawable.url_master_button_with_prompts }
                    ?: AssetsR.drawable.url_master_button
            }

        }
    }

    /**
     * Both prompt rows hold plain text and their own timestamp, with no link to a Message.
     */
    sealed class PromptItem(override val timestamp: Long) : ChatItem(timestamp) {
        data class PromptQuestionItem(override val timestamp: Long, val text: String) : PromptItem(timestamp)
        data class PromptAnswerItem(override val timestamp: Long, val text: String) : PromptItem(timestamp)
    }

    /**
     * Carries display text and analytics names as ready-made strings rather than resource ids;
     * limitReachedReason may be null.
     */
    data class SystemMessageItem(
        override val timestamp: Long,
        val type: MessageLimitType,

        val modelAnalyticsName: String,
        val sourceAnalyticsName: String,

        val text: String,
        val inProgress: Boolean,
        val actionEmoji: String,

        val limitReachedReason: ChatModelKind?,
        val actionTitle: String,
    ) : ChatItem(timestamp)
}
