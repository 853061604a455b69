/*
 * Returns a copy of the chat state with the given error set.
 */
package com.cyridex.feature_chat.presentation.chat

private class ErrorState(
    private val error: Throwable,
) : StateReducer<ChatViewModel.ChatState> by
{ state ->
    state.copy(error = error)
}
