/*
 * Parameterless callable that forwards to the view model's showError.
 */
package com.cyridex.feature_chat.presentation.chat

internal class RunQuestioningShowErrorRef(
    private val receiver: ChatViewModel,
) : () -> Unit {

    override operator fun invoke() {
        receiver.showError()
    }
}
