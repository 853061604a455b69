/*
 * Exposes a view model's processError as a suspend function value, passing null errors straight
 * through.
 */
package com.cyridex.feature_chat.presentation.chat

class ProcessErrorAdapter(
    private val receiver: ChatViewModel,
) : suspend (Throwable?) -> Unit {

    override suspend operator fun invoke(p1: Throwable?) = receiver.processError(p1)
}
