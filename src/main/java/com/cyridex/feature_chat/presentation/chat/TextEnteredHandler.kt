/*
 * Passes entered text to the view model. The plain overload accepts null; the suspend overload
 * adds a custom prompt and attachments.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_open_ai.client.Message

private class TextEnteredHandler(
    private val viewModel: ChatViewModel,
) : (String?) -> Unit {
    override fun invoke(text: String?) {
        viewModel.onTextEntered(text)
    }

    /**
     * This overload needs non-null text and must be called from a coroutine.
     */
    suspend fun invoke(
        text: String,
        customPrompt: String?,
        attachments: List<Message.UserRequest.Attachment>,
    ) {
        viewModel.onTextEnteredInternal(text, customPrompt, attachments)
    }
}
