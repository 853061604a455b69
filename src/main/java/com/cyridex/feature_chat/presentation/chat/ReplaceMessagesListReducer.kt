/*
 * Swaps the state's whole message list for the list given at construction and leaves every other
 * field unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

class ReplaceMessagesListReducer(
    private val messages: List<ChatItem>,
) : (ChatViewModel.ChatState) -> ChatViewModel.ChatState {

    override operator fun invoke(
        state: ChatViewModel.ChatState,
    ): ChatViewModel.ChatState = state.copy(messages = messages)
}
