/*
 * Stores the error given at construction in the chat state and overwrites any earlier error.
 */
package com.cyridex.feature_chat.presentation.chat

class SetErrorReducer(
    private val error: Throwable,
) : (ChatViewModel.ChatState) -> ChatViewModel.ChatState {

    override operator fun invoke(
        state: ChatViewModel.ChatState,
    ): ChatViewModel.ChatState = state.copy(
        error = error,
    )
}
