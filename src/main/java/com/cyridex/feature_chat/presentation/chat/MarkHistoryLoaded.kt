package com.cyridex.feature_chat.presentation.chat

/**
 * State reducer that sets isHistoryLoading = true via copy(),
 * leaving all other fields unchanged.
 *
 * @param state The original ChatState
 * @return A new ChatState with isHistoryLoading = true
 */
internal object MarkHistoryLoaded : (ChatViewModel.ChatState) -> ChatViewModel.ChatState {
    override fun invoke(state: ChatViewModel.ChatState): ChatViewModel.ChatState {
        // Sets the loading flag to true despite the object name; every other field is copied
        // unchanged.
        return state.copy(isHistoryLoading = true)
    }
}
