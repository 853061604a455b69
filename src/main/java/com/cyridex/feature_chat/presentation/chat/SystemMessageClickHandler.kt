/*
 * Forwards a tapped system message item to the view model.
 */
package com.cyridex.feature_chat.presentation.chat

private class SystemMessageClickHandler(
    private val viewModel: ChatViewModel,
) : (ChatItem.SystemMessageItem) -> Unit {
    override fun invoke(item: ChatItem.SystemMessageItem) {
        viewModel.onSystemMessageClicked(item)
    }
}
