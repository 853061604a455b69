/*
 * Switches off the view model's loading and typing indicators, in that order, each time it is
 * invoked.
 */
package com.cyridex.feature_chat.presentation.chat

class ResetLoadingFlagsAction(
    private val viewModel: ChatViewModel,
) : () -> Unit {

    override operator fun invoke() {
        viewModel.setLoading(false)
        viewModel.setTyping(false)
    }
}
