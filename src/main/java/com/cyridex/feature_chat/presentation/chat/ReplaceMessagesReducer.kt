/*
 * Replaces the chat messages with the constructor's list; all other state fields are copied as
 * they were.
 */
package com.cyridex.feature_chat.presentation.chat

class ReplaceMessagesReducer(
    private val messages: List<ChatItem>,
) : (ChatViewModel.ChatState) -> ChatViewModel.ChatState {

    override operator fun invoke(
        state: ChatViewModel.ChatState,
    ): ChatViewModel.ChatState = state.copy(messages = messages)
}
