/*
 * Reducer replacing items and clearing isWaitingForAnswer; applied by the collector on each bot
 * answer, streaming or not.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState

internal class ResolveBotMessageUpdateList1(
    private val list: List<ChatItem>,
) : ChatState.() -> ChatState {

    override operator fun invoke(state: ChatState) =
        state.copy(items = list, isWaitingForAnswer = false)
}
