/*
 * Wraps a boolean in a reducer that sets areItemsIndexed to it and leaves other fields untouched.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState

internal class SetIndexedFlagStateUpdate(private val flag: Boolean) : (ChatState) -> ChatState {

    override fun invoke(state: ChatState) = state.copy(areItemsIndexed = flag)

}
