/*
 * Forwards a String to ChatViewModel.onUrlClicked and returns that method's Boolean result.
 */
package com.cyridex.feature_chat.presentation.chat

class UrlClickRef(
    private val receiver: ChatViewModel
) : Function1<String, Boolean> {

    override fun invoke(p1: String) = receiver.onUrlClicked(p1)
}
