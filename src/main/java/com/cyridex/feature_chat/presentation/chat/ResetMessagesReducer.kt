/*
 * Clears the pending-message flag and empties the pending list in one copy, so the two stay
 * consistent; previousMessages is set to its own value and so stays unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

object ResetMessagesReducer :
    (ChatViewModel.ChatState) -> ChatViewModel.ChatState {

    override operator fun invoke(
        state: ChatViewModel.ChatState,
    ): ChatViewModel.ChatState = state.copy(
        hasPendingMessages = false,
        pendingMessages = emptyList(),
        previousMessages = state.previousMessages,
    )
}
