/*
 * Clears the pending initial-scroll request by setting it to null.
 */
package com.cyridex.feature_chat.presentation.chat

private object OnInitialScrollConsumedState : StateReducer<ChatViewModel.ChatState> by
{
    it.copy(isInitialScrollNeed = null)
}
