/*
 * Replaces the message list with the constructor's list and sets isAwaitingResponse to false in
 * the same copy; all other fields are copied unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

class ReplaceMessagesStateReducer(
    private val messages: List<ChatItem>,
) : (ChatViewModel.ChatState) -> ChatViewModel.ChatState {

    override operator fun invoke(
        state: ChatViewModel.ChatState,
    ): ChatViewModel.ChatState = state.copy(
        messages = messages,
        isAwaitingResponse = false,
    )
}
