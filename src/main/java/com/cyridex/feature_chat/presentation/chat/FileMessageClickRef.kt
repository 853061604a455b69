/*
 * Forwards a file message item to ChatViewModel.onFileMessageClicked through a one-argument
 * function object.
 */
package com.cyridex.feature_chat.presentation.chat

class FileMessageClickRef(
    private val receiver: ChatViewModel
) : Function1<ChatItem.ChatMessageItem.FileMessageItem, Unit> {

    override fun invoke(p1: ChatItem.ChatMessageItem.FileMessageItem) = receiver.onFileMessageClicked(p1)
}
