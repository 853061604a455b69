/*
 * Replaces the whole message list in ChatState with the given items and leaves every other field
 * as it was.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState

class SearchResultsUpdate(
    private val items: List<ChatItem>,
) : (ChatState) -> ChatState {
    override fun invoke(state: ChatState): ChatState {
        return state.copy(data = items)
    }
}
