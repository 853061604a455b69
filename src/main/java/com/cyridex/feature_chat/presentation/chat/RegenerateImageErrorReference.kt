/*
 * Suspend function object that passes a possibly null throwable to the view model's processError.
 */
package com.cyridex.feature_chat.presentation.chat

private class RegenerateImageErrorReference(
    private val receiver: ChatViewModel,
) : suspend (Throwable?) -> Unit by
{ throwable ->
    receiver.processError(throwable)
}
