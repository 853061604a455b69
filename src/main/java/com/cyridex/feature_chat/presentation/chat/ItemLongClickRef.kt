/*
 * Forwards a chat message to ChatViewModel.onItemLongClicked and returns that method's Boolean
 * result unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

class ItemLongClickRef(
    private val receiver: ChatViewModel
) : Function1<ChatItem.ChatMessageItem, Boolean> {

    override fun invoke(p1: ChatItem.ChatMessageItem) = receiver.onItemLongClicked(p1)
}
