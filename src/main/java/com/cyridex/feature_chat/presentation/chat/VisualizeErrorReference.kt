/*
 * Passes the possibly null throwable to processError, as the other error references do.
 */
package com.cyridex.feature_chat.presentation.chat

private class VisualizeErrorReference(
    private val receiver: ChatViewModel,
) : suspend (Throwable?) -> Unit by
{ throwable ->
    receiver.processError(throwable)
}
