/*
 * Wraps a boolean in a reducer that writes it to the state's hasEntered field.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState

internal class SetFlagStateUpdate(private val flag: Boolean) : (ChatState) -> ChatState {

    override fun invoke(state: ChatState) = state.copy(hasEntered = flag)

}
