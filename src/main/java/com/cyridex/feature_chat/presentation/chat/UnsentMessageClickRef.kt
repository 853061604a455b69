/*
 * Exposes ChatViewModel.onUnsentMessageClicked as a no-argument function object that forwards each
 * call.
 */
package com.cyridex.feature_chat.presentation.chat

class UnsentMessageClickRef(
    private val receiver: ChatViewModel
) : Function0<Unit> {

    override fun invoke() = receiver.onUnsentMessageClicked()
}
