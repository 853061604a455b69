package com.cyridex.feature_chat.presentation.chat

/**
 * Runs before a new text request so stale placeholders, comparisons and internet results are
 * dropped.
 */
private object TextEnteredInternalState : StateReducer<ChatViewModel.ChatState> by
{ state ->
    // Drops placeholders and model comparisons, clears internet results of text messages
    val resetItems = state.items.filterNot {
        it is ChatItem.Placeholder || it is ChatItem.ModelsCompareItem
    }.map { item ->
        if (item is ChatItem.MessageItem.Text) {
            item.copy(
                internetResults = emptyList()
            )
        } else {
            item
        }
    }
    state.copy(
        items = resetItems,
    )
}
