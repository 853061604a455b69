/*
 * Resets the chat through the fragment's view model.
 */
package com.cyridex.feature_chat.presentation.chat

private class ResetChatAction(
    private val fragment: ChatFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.resetChat()
    }
}
