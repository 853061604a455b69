/*
 * Wraps the view model's runFreeChat as a suspend callable that passes the input through
 * unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

class RunFreeChatReference(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(input: String) {
        viewModel.runFreeChat(input)
    }
}
