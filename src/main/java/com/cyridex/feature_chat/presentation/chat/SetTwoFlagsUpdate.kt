/*
 * Sets isSuggestedQuestionSend and isSuggestedImagePromptSend to the same value, so the two flags
 * always match after this update.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState

class SetTwoFlagsUpdate(private val value: Boolean) : (ChatState) -> ChatState {
    override fun invoke(s: ChatState): ChatState {
        return s.copy(isSuggestedQuestionSend = value, isSuggestedImagePromptSend = value)
    }
}
