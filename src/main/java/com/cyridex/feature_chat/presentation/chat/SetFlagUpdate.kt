/*
 * Sets isSuggestedQuestionSend on a ChatState to the given value and leaves the other fields
 * unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState

class SetFlagUpdate(private val value: Boolean) : (ChatState) -> ChatState {
    override fun invoke(s: ChatState): ChatState {
        return s.copy(isSuggestedQuestionSend = value)
    }
}
