/*
 * Forwards a spanned-text rendering exception to the view model.
 */
package com.cyridex.feature_chat.presentation.chat

private class SpannedTextFailHandler(
    private val viewModel: ChatViewModel,
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        viewModel.onSpannedTextFail(e)
    }
}
