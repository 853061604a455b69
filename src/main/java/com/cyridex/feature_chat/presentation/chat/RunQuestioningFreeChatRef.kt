/*
 * Callable wrapper that forwards text to the view model's runFreeChat, suspending until it
 * returns.
 */
package com.cyridex.feature_chat.presentation.chat

internal class RunQuestioningFreeChatRef(
    private val receiver: ChatViewModel,
) : suspend (String) -> Unit {

    override suspend operator fun invoke(text: String) {
        receiver.runFreeChat(text)
    }
}
