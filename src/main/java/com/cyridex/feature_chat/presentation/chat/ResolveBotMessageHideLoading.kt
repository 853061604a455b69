/*
 * Clears loading and typing; passed to the follow-up delegate after a final answer.
 */
package com.cyridex.feature_chat.presentation.chat

internal class ResolveBotMessageHideLoading(
    private val model: ChatViewModel,
) : () -> Unit {

    override operator fun invoke() {
        model.setLoading(false)
        model.setTyping(false)
    }
}
