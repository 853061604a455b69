/*
 * Forwards a tapped image URL to the view model.
 */
package com.cyridex.feature_chat.presentation.chat

private class ImageClickHandler(
    private val viewModel: ChatViewModel,
) : (String) -> Unit {
    override fun invoke(imageUrl: String) {
        viewModel.onImageClicked(imageUrl)
    }
}
