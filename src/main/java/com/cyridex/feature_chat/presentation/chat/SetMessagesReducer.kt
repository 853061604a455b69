/*
 * Sets the chat messages to the list given at construction; nothing else in the state changes.
 */
package com.cyridex.feature_chat.presentation.chat

class SetMessagesReducer(
    private val messages: List<ChatItem>,
) : (ChatViewModel.ChatState) -> ChatViewModel.ChatState {

    override operator fun invoke(
        state: ChatViewModel.ChatState,
    ): ChatViewModel.ChatState = state.copy(messages = messages)
}
