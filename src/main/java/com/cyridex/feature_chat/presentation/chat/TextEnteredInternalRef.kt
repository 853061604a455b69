/*
 * Exposes the view model's internal text handler as a suspend function value that takes text, an
 * optional custom prompt and attachments, and forwards all three unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_open_ai.client.Message

internal class TextEnteredInternalRef(private val viewModel: ChatViewModel) :
    suspend (String, String?, List<Message.UserRequest.Attachment>) -> Unit {

    override suspend fun invoke(
        text: String,
        customPrompt: String?,
        attachments: List<Message.UserRequest.Attachment>,
    ) {
        viewModel.onTextEnteredInternal(text, customPrompt, attachments)
    }

}
