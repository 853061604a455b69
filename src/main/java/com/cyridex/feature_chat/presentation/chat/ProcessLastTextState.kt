/*
 * Swaps in the given item list, and every other state field stays as it is.
 */
package com.cyridex.feature_chat.presentation.chat

private class ProcessLastTextState(
    private val items: List<ChatItem>,
) : StateReducer<ChatViewModel.ChatState> by
{ currentState ->
    currentState.copy(
        items = items,
    )
}
