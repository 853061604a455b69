package com.cyridex.feature_chat.presentation.chat

/**
 * Forwards input text to the view model, where null is passed through as is.
 */
private class TextEnteredHandler(
    private val viewModel: ChatViewModel,
) : (String?) -> Unit {
    override fun invoke(text: String?) {
        viewModel.onTextEntered(text)
    }
}
