/*
 * Replaces the state's input text with the string given at construction; all other fields stay
 * unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

class SetInputTextReducer(
    private val text: String,
) : (ChatViewModel.ChatState) -> ChatViewModel.ChatState {

    override operator fun invoke(
        state: ChatViewModel.ChatState,
    ): ChatViewModel.ChatState = state.copy(inputText = text)
}
