/*
 * Marks the chat state as awaiting a response and leaves every other field unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

object SetLoadingReducer :
    (ChatViewModel.ChatState) -> ChatViewModel.ChatState {

    override operator fun invoke(
        state: ChatViewModel.ChatState,
    ): ChatViewModel.ChatState = state.copy(isAwaitingResponse = true)
}
