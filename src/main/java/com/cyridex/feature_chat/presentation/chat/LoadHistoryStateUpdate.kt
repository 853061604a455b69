/*
 * Turns a loaded chat history into a state reducer that replaces the chat id, the whole item list
 * and the chat settings. Items are ordered as messages, model comparisons, follow-ups, then the
 * optional settings item stamped with the current time. Inputs start disabled, and the navigation
 * target is the given last message when it can be found.
 */
package com.cyridex.feature_chat.presentation.chat

import app.chat.api.LoadHistoryResult
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.lib_open_ai.client.Message

internal class LoadHistoryStateUpdate(
    private val viewModel: ChatViewModel,
    private val loadHistoryResult: LoadHistoryResult,
    private val messages: List<ChatItem.ChatMessageItem>,
    private val modelsItems: List<ChatItem.ModelsCompareItem>,
    private val followUps: List<ChatItem.FollowUpItem>,
    private val isFirstLoad: Boolean,
    private val lastMessage: Message?,
    private val chatId: String,
) : (ChatState) -> ChatState {

    override fun invoke(state: ChatState): ChatState {
        // The settings item is appended only when the feature is enabled
        val settings =
            ChatItem.ChatSettingsItem(
                id = viewModel.timeProvider.now(),
                settings = loadHistoryResult.chatSettingsInfo,
                gptModel = loadHistoryResult.gptModelValue,
            ).takeIf { viewModel.featureProvider.isChatSettingsEnabled() }?.let { listOf(it) }.orEmpty()

        // Messages come first, so a message's index in messages equals its index in items, which
        // the navigation index below relies on.
        val items: List<ChatItem> = messages
            .plus(modelsItems)
            .plus(followUps)
            .plus(settings)

        // hasEntered is false only on first load. If lastMessage is null or matches no message,
        // navigation falls back to the last item; for example, 3 messages plus 1 follow-up gives
        // index 3, and an empty list gives null.
        return state.copy(
            id = chatId,
            items = items,
            areInputsEnabled = false,
            hasEntered = !isFirstLoad,
            itemIdForNavigation = lastMessage
                ?.let { actualLastMessage -> messages.find { it.message == actualLastMessage } }
                ?.let { messages.indexOf(it) }
                ?: items.lastIndex.takeIf { it > -1 },
            gptModelValue = loadHistoryResult.gptModelValue,
            chatSettingsInfo = loadHistoryResult.chatSettingsInfo,
        )
    }

}
