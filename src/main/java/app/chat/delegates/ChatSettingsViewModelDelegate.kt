/*
 * Keeps the chat's settings cards, system prompt and model-availability data in step with the chat
 * state. Every method reads the state through currentState(), which may be null; in that case it
 * returns early or yields null. All changes go through reduce with a copy of ChatState. Opening
 * the settings logs analytics and then sends a ModelsUpdate effect. The settings result is saved
 * first and then inserted into the message list as a settings card.
 */
package app.chat.delegates

import app.R
import app.analytics.ChatAnalyticsAdapter
import app.base.presentation.ViewModelDelegate
import app.chat.api.BooleanCondition
import app.chat.api.ChatSettingsSaver
import app.chat.api.SystemPromptBuilder
import app.chat.model.ChatMode
import time.CurrentTimeProvider
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.ModelUnavailabilityReason
import features.FeatureFlag
import features.FeatureSwitcher

/**
 * Works on ChatState and emits ChatEffect through the base delegate. It takes the use cases, the
 * feature switcher and the clock from its constructor.
 */
class ChatSettingsViewModelDelegate(
    private val analyticsAdapter: ChatAnalyticsAdapter,
    private val saveChatSettingsUseCase: ChatSettingsSaver,
    private val getChatSettingsMessageTextUseCase: SystemPromptBuilder,
    private val checkChatSettingsButtonRequiredUseCase: BooleanCondition,
    private val featureSwitcher: FeatureSwitcher,
    private val currentTimeProvider: CurrentTimeProvider,
) : ViewModelDelegate<ChatState, ChatEffect>() {

    /**
     * The custom getter calls the condition on every read, so its result is never cached.
     */
    val isChatSettingsButtonRequired get() = checkChatSettingsButtonRequiredUseCase()

    fun checkInitialSettings() = reduce {
        val state = this
        // Read once so that one answer decides the whole reduce block.
        val isChatSettingsButtonRequired = isChatSettingsButtonRequired
        val newItems = if (isChatSettingsButtonRequired) {
            state.messages.toMutableList().apply {
                add(
                    ChatItem.ChatSettingsItem(
                        timestamp = currentTimeProvider.now(),
                        chatSettings = state.chatSettings,
                        gptModel = state.model,
                    ),
                )
            }
        } else {
            state.messages
        }
        state.copy(
            messages = newItems,
        )
    }

    /**
     * Yields null when there is no state or the state is not ready. Otherwise the prompt is built
     * from the current model and settings and stamped with the current time.
     */
    fun buildSystemRequest(): Message.SystemRequest? = currentState()
        ?.takeIf { it.isReadyForSystemRequest }
        ?.let {
            Message.SystemRequest(
                chatId = it.chatId,
                text = getChatSettingsMessageTextUseCase.buildSystemPrompt(
                    it.model,
                    it.chatSettings,
                ),
                timestamp = currentTimeProvider.now(),
            )
        }

    /**
     * Logs the "status_badge" source and then opens the settings through the same path as the
     * icon.
     */
    fun onStatusBadgeClicked() {
        val state = currentState() ?: return
        analyticsAdapter.onChatSettingsOpen(
            state.chatMode.analyticsName,
            "status_badge",
        )
        updateChatSettingsState()
    }

    /**
     * Same as the badge handler, but with the "settings_icon" source label.
     */
    fun onSettingsIconClicked() {
        val state = currentState() ?: return
        analyticsAdapter.onChatSettingsOpen(
            state.chatMode.analyticsName,
            "settings_icon",
        )
        updateChatSettingsState()
    }

    /**
     * Saving happens before reduce. The reduce lambda reads messages and model from the state as
     * it is when reduce runs, not from the earlier snapshot.
     */
    suspend fun onChatSettingsResult(newChatSettings: ChatSettings) {
        val state = currentState() ?: return
        saveChatSettingsUseCase.saveChatSettings(state.chatId, newChatSettings)
        reduce {
            copy(
                messages = messages.insertSettingsMessage(newChatSettings, model),
                chatSettings = newChatSettings,
            )
        }
    }

    fun updateChatSettingsState() {
        val state = currentState() ?: return
        // Only one extra reason is added for DEEP_SEEK_R1. A sent user message takes priority over
        // a non-empty modelsResponse.
        val unavailableByChat = if (state.messages.any { it is ChatItem.ChatMessageItem.UserMessageItem }) {
            listOf(
                GptModel.DEEP_SEEK_R1 to ModelUnavailabilityReason(
                    reasonRes = R.string.model_unavailable_chat_started,
                ),
            )
        } else if (state.modelsResponse.isNotEmpty()) {
            listOf(
                GptModel.DEEP_SEEK_R1 to ModelUnavailabilityReason(
                    reasonRes = R.string.model_unavailable_models_response,
                ),
            )
        } else {
            emptyList()
        }
        // Reasons are appended to the existing list. An entry already present for the same model
        // is not removed.
        val modelUnavailability = state.modelUnavailability + unavailableByChat
        // Example: mode PROMPT, flag on and not generating makes the predicate true, so takeUnless
        // yields null and the set is empty. Mode outside the list with a different current model
        // gives {DEEP_SEEK_R1}.
        dispatch(
            ChatEffect.ModelsUpdate(
                state.chatSettings,
                state.model,
                modelUnavailability,
                // DeepSeek stays selectable only in supported chat modes while nothing is generating,
                // or when it is already the current model
                unavailableModels = GptModel.DEEP_SEEK_R1.takeUnless {
                    (
                        state.chatMode in listOf(
                            ChatMode.EMPTY_FREE_CHAT,
                            ChatMode.PROMPT,
                            ChatMode.DEEP_SEEK,
                        ) &&
                            featureSwitcher.isEnabled(FeatureFlag.DEEP_SEEK) &&
                            !state.isGenerating
                        ) ||
                        state.model == GptModel.DEEP_SEEK_R1
                }?.let { setOf(it) } ?: emptySet(),
            ),
        )
    }

    /**
     * Keeps only the last of consecutive [ChatItem.ChatSettingsItem] messages.
     */
    fun removeRedundantSettingsMessages() {
        // A settings item is dropped only when the next item is also a settings item. For [S1, S2,
        // M, S3] this keeps [S2, M, S3]; the last item has no successor, so it is always kept.
        val items = currentState()?.messages ?: return
        val newItems = items.filterIndexed { index, chatItem ->
            chatItem !is ChatItem.ChatSettingsItem ||
                items.getOrNull(index + 1) !is ChatItem.ChatSettingsItem
        }
        // The new list is built from the earlier snapshot and replaces messages wholesale.
        reduce { copy(messages = newItems) }
    }

    /**
     * Appends a new settings message.
     * If the last message is a settings message, it is replaced with the new one.
     * If the last message is an image settings message preceded by a settings message,
     * that settings message is removed and the new one is appended.
     * On failure the list is returned unchanged.
     */
    private fun List<ChatItem>.insertSettingsMessage(
        chatSettings: ChatSettings,
        model: GptModel,
    ): List<ChatItem> {
        // Built before the branch is chosen, so its timestamp is the moment of insertion.
        val newSettingsItem = ChatItem.ChatSettingsItem(
            timestamp = currentTimeProvider.now(),
            chatSettings = chatSettings,
            gptModel = model,
        )
        // If any step throws, getOrDefault returns the original list and no card is added.
        return runCatching {
            // For a list of one or zero items getOrNull returns null, so these cases fall through
            // to a plain append.
            val penultimateItem = getOrNull(size - 2)
            val lastItem = lastOrNull()
            when {
                lastItem is ChatItem.ChatSettingsItem -> {
                    // indexOf returns the first element equal to lastItem. Example [M, S]: index
                    // 1; add at 2 gives [M, S, N], and removeAt(1) gives [M, N].
                    val index = indexOf(lastItem)
                    if (index != -1) {
                        toMutableList().apply {
                            // replace the last settings message with the new one
                            add(index + 1, newSettingsItem)
                            removeAt(index)
                        }.toList()
                    } else {
                        this
                    }
                }
                // Example [M, S, I]: removeAt(1) gives [M, I], then the append gives [M, I, N].
                penultimateItem is ChatItem.ChatSettingsItem && lastItem is ChatItem.ImageSettingsItem ->
                    toMutableList().apply {
                        // drop the settings message before image settings and append the new one
                        removeAt(size - 2)
                        add(newSettingsItem)
                    }
                else -> this + newSettingsItem
            }
        }.getOrDefault(this)
    }
}
