/*
 * Adapts the view model's showError into a no-argument function that calls it on each invoke.
 */
package com.cyridex.feature_chat.presentation.chat

class ShowErrorReference(private val viewModel: ChatViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showError()
    }
}
