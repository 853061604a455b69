/*
 * Appends one user message item to the chat state's list, copies networkAvailability into
 * isNetworkAvailable and clears the follow-up questions.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState

class AppendSearchResultUpdate(private val item: ChatItem.ChatMessageItem.UserMessageItem) :
    (ChatState) -> ChatState {
    override fun invoke(state: ChatState): ChatState {
        return state.copy(
            data = state.data + item,
            isNetworkAvailable = state.networkAvailability,
            followUpQuestions = emptyList(),
        )
    }
}
