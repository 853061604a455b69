/*
 * Wraps a view model so that its processError can be passed around as a suspend function value.
 */
package com.cyridex.feature_chat.presentation.chat

class ProcessErrorFunction(
    private val receiver: ChatViewModel,
) : suspend (Throwable?) -> Unit {

    override suspend operator fun invoke(p1: Throwable?) = receiver.processError(p1)
}
