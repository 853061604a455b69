/*
 * Provides a stateless reducer that turns chat inputs back on and leaves everything else
 * unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState

internal object EnableInputStateUpdate : (ChatState) -> ChatState {

    override fun invoke(state: ChatState) = state.copy(areInputsEnabled = true)

}
