package com.cyridex.feature_chat.presentation.chat

/**
 * State reducer that sets isHistoryLoading = false via copy(),
 * leaving all other fields unchanged.
 *
 * @param state The original ChatState
 * @return A new ChatState with isHistoryLoading = false
 */
internal object MarkHistoryLoaded : (ChatViewModel.ChatState) -> ChatViewModel.ChatState {
    override fun invoke(state: ChatViewModel.ChatState): ChatViewModel.ChatState {
        // Clears the loading flag; every other field is copied
        // unchanged.
        return state.copy(isHistoryLoading = false)
    }
}
