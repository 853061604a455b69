package com.cyridex.feature_chat.presentation.chat

/**
 * State reducer that appends a loaded text file item to the chat state.
 *
 * Behavior: Adds the item to the current state's items list, then calls copy to create
 * a new ChatState with the updated item list.
 *
 * @param file The ChatItem.ChatMessageItem.TextFile to add to state
 * @return A new ChatState with the file appended to items
 */
internal class LoadedTextFileUpdater(
    private val file: ChatItem.ChatMessageItem.TextFile
) : (ChatViewModel.ChatState) -> ChatViewModel.ChatState {
    override fun invoke(state: ChatViewModel.ChatState): ChatViewModel.ChatState {
        // A new list is built with the file at the end; earlier items keep their order, and a file
        // already in the list is added again.
        return state.copy(
            items = state.items + listOf(file)
        )
    }
}
