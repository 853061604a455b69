/*
 * Builds a state reducer that adds one file message to the end of the chat item list.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState

internal class AppendItemStateUpdate(
    private val item: ChatItem.ChatMessageItem.FileMessageItem,
) : (ChatState) -> ChatState {

    override fun invoke(state: ChatState) = state.copy(items = state.items + item)

}
