/*
 * Strips transient items from a chat state's message list and returns a copy in which every other
 * state field is unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

object ClearTransientMessagesReducer :
    (ChatViewModel.ChatState) -> ChatViewModel.ChatState {

    override operator fun invoke(
        state: ChatViewModel.ChatState,
    ): ChatViewModel.ChatState = state.copy(
        messages = state.messages
            .filter {
                it !is ChatItem.FollowUpItem &&
                    it !is ChatItem.ModelsCompareItem
            }
            .map {
                // Filtering runs before mapping, so file messages that survive keep their content
                // but lose their action prompts.
                when (it) {
                    is ChatItem.ChatMessageItem.FileMessageItem ->
                        it.copy(actionPrompts = emptyList())

                    else -> it
                }
            },
    )
}
