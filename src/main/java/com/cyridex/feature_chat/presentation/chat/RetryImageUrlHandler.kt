/*
 * Asks the view model to retry fetching the image URL for a bot message.
 */
package com.cyridex.feature_chat.presentation.chat

private class RetryImageUrlHandler(
    private val viewModel: ChatViewModel,
) : (ChatItem.ChatMessageItem.BotMessageItem) -> Unit {
    override fun invoke(item: ChatItem.ChatMessageItem.BotMessageItem) {
        viewModel.onRetryGetImageUrl(item)
    }
}
