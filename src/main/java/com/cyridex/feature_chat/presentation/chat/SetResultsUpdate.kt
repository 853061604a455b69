/*
 * Sets the message list and TTS state on the chat state, built from the view model's current
 * state.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import app.tts.TtsState

class SetResultsUpdate(
    private val viewModel: ChatViewModel,
    private val items: List<ChatItem>,
    private val ttsState: TtsState,
) : (ChatState) -> ChatState {
    override fun invoke(state: ChatState): ChatState {
        // Copies the view model's current state value, not the passed-in state, so any changes in
        // the incoming state are lost.
        return viewModel.state.value.copy(data = items, ttsState = ttsState)
    }
}
