/*
 * Like RegenerateImageErrorReference, passes the possibly null throwable to processError on the
 * view model.
 */
package com.cyridex.feature_chat.presentation.chat

private class RetryGetImageUrlErrorReference(
    private val receiver: ChatViewModel,
) : suspend (Throwable?) -> Unit by
{ throwable ->
    receiver.processError(throwable)
}
