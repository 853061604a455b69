/*
 * Swaps in the given items, which is the same change ProcessLastTextState makes.
 */
package com.cyridex.feature_chat.presentation.chat

private class StopSearchState(
    private val items: List<ChatItem>,
) : StateReducer<ChatViewModel.ChatState> by
{ currentState ->
    currentState.copy(
        items = items,
    )
}
