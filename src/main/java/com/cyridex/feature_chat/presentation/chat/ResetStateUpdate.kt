/*
 * Provides a stateless reducer that clears the navigation target and keeps all other state.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState

internal object ResetStateUpdate : (ChatState) -> ChatState {

    override fun invoke(state: ChatState) =
        state.copy(itemIdForNavigation = null)

}
