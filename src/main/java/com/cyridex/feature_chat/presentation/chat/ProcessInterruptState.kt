/*
 * Swaps in the given items and sets shouldResolveBotMessage back to false.
 */
package com.cyridex.feature_chat.presentation.chat

private class ProcessInterruptState(
    private val items: List<ChatItem>,
) : StateReducer<ChatViewModel.ChatState> by
{ state ->
    state.copy(items = items, shouldResolveBotMessage = false)
}
