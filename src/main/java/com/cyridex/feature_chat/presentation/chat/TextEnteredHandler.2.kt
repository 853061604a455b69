package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_open_ai.client.Message

/**
 * Adapter exposing onTextEnteredInternal as a suspend function; arguments pass through unchanged,
 * customPrompt may be null.
 */
internal class TextEnteredHandler(private val viewModel: ChatViewModel) :
    suspend (String, String?, List<Message.UserRequest.Attachment>) -> Unit {

    override suspend fun invoke(
        text: String,
        customPrompt: String?,
        attachments: List<Message.UserRequest.Attachment>,
    ) {
        viewModel.onTextEnteredInternal(text, customPrompt, attachments)
    }

}
