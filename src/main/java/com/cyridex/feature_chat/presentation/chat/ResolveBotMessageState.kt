/*
 * Sets shouldResolveBotMessage to true, and ProcessInterruptState sets it back to false.
 */
package com.cyridex.feature_chat.presentation.chat

private object ResolveBotMessageState : StateReducer<ChatViewModel.ChatState> by
{
    it.copy(shouldResolveBotMessage = true)
}
