/*
 * Tells the view model that loading a bot message's visualization failed.
 */
package com.cyridex.feature_chat.presentation.chat

private class VisualizationFailedHandler(
    private val viewModel: ChatViewModel,
) : (ChatItem.ChatMessageItem.BotMessageItem) -> Unit {
    override fun invoke(item: ChatItem.ChatMessageItem.BotMessageItem) {
        viewModel.onLoadVisualizationFailed(item)
    }
}
