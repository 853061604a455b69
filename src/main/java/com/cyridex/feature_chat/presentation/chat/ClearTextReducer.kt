package com.cyridex.feature_chat.presentation.chat

/**
 * State reducer that clears the input text via copy(),
 * leaving all other fields unchanged.
 *
 * @param state The original ChatState
 * @return A new ChatState with inputText = null
 */
internal object ClearTextReducer : (ChatViewModel.ChatState) -> ChatViewModel.ChatState {
    override fun invoke(state: ChatViewModel.ChatState): ChatViewModel.ChatState {
        // Only inputText is cleared; items and loading flags are kept.
        return state.copy(
            inputText = null
        )
    }
}
