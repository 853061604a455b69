/*
 * Tells the view model that a bot message's visualization loaded, and whether it had differences.
 */
package com.cyridex.feature_chat.presentation.chat

private class VisualizationSuccessHandler(
    private val viewModel: ChatViewModel,
) : (ChatItem.ChatMessageItem.BotMessageItem, Boolean) -> Unit {
    override fun invoke(item: ChatItem.ChatMessageItem.BotMessageItem, hasDifferences: Boolean) {
        viewModel.onLoadVisualizationSuccess(item, hasDifferences)
    }
}
