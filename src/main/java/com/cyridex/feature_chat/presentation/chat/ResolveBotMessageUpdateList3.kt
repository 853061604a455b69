/*
 * Reducer replacing only the items, keeping isWaitingForAnswer as is; used for search operation
 * updates.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState

internal class ResolveBotMessageUpdateList3(
    private val list: List<ChatItem>,
) : ChatState.() -> ChatState {

    override operator fun invoke(state: ChatState) =
        state.copy(items = list)
}
