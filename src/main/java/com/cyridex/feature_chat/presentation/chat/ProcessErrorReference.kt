/*
 * Forwards each Throwable, or null, it is given to the view model's processError and suspends
 * until that returns.
 */
package com.cyridex.feature_chat.presentation.chat

class ProcessErrorReference(
    private val receiver: ChatViewModel,
) : suspend (Throwable?) -> Unit {

    override suspend operator fun invoke(p1: Throwable?) = receiver.processError(p1)
}
