/*
 * Swaps in the given chat items and clears the input text to null.
 */
package com.cyridex.feature_chat.presentation.chat

private class ProceedWithRequestState(
    private val items: List<ChatItem>,
) : StateReducer<ChatViewModel.ChatState> by
{ currentState ->
    currentState.copy(
        items = items,
        inputText = null,
    )
}
