/*
 * Reducer appending one answer item to the end of the current items, leaving other state fields
 * unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState

internal class RestoreLastInputUpdate(
    private val item: ChatItem.MessageItem.AnswerItem,
) : ChatState.() -> ChatState {
    override operator fun invoke(state: ChatState) = state.copy(
        items = state.items + item,
    )
}
