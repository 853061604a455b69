/*
 * Sets the loading and typing flags from the constructor values and sets canEdit to true whatever
 * those flags are.
 */
package com.cyridex.feature_chat.presentation.chat

class SetFlagsReducer(
    private val loading: Boolean,
    private val typing: Boolean,
) : (ChatViewModel.ChatState) -> ChatViewModel.ChatState {

    override operator fun invoke(
        state: ChatViewModel.ChatState,
    ): ChatViewModel.ChatState = state.copy(
        isLoading = loading,
        isTyping = typing,
        canEdit = true,
    )
}
