/*
 * Copies the state with the given last-item-under-bottom flag.
 */
package com.cyridex.feature_chat.presentation.chat

private class OnLastItemUnderBottomState(
    private val underBottom: Boolean
) : StateReducer<ChatViewModel.ChatState> by
{
    it.copy(isLastItemUnderBottom = underBottom)
}
