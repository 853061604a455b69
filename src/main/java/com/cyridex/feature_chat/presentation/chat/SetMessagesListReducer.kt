/*
 * Installs the constructor's message list and sets the awaiting-response flag to false in a single
 * state copy.
 */
package com.cyridex.feature_chat.presentation.chat

class SetMessagesListReducer(
    private val messages: List<ChatItem>,
) : (ChatViewModel.ChatState) -> ChatViewModel.ChatState {

    override operator fun invoke(
        state: ChatViewModel.ChatState,
    ): ChatViewModel.ChatState = state.copy(
        messages = messages,
        isAwaitingResponse = false,
    )
}
