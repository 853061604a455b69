/*
 * Wraps ChatViewModel.onTextEnteredInternal as a suspend function value, forwarding the text, the
 * optional second string and the attachments unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_open_ai.client.Message

class OnTextEnteredReference(
    private val receiver: ChatViewModel
) : suspend (String, String?, List<Message.UserRequest.Attachment>) -> Unit {

  override suspend fun invoke(p1: String, p2: String?, p3: List<Message.UserRequest.Attachment>) {
    this.receiver.onTextEnteredInternal(p1, p2, p3)
  }
}
