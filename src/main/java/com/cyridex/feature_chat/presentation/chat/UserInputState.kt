/*
 * Clears the pending input by setting it to null.
 */
package com.cyridex.feature_chat.presentation.chat

private object UserInputState : StateReducer<ChatViewModel.ChatState> by { currentState ->
    currentState.copy(pendingInput = null)
}
