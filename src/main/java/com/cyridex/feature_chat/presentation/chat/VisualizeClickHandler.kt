/*
 * Wraps onVisualizeClicked as a function value that forwards each clicked message item to the view
 * model.
 */
package com.cyridex.feature_chat.presentation.chat

internal class VisualizeClickHandler(private val viewModel: ChatViewModel) :
    (ChatItem.ChatMessageItem) -> Unit {

    override fun invoke(item: ChatItem.ChatMessageItem) {
        viewModel.onVisualizeClicked(item)
    }

}
