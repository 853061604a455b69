package com.cyridex.feature_chat.presentation.chat

import android.net.Uri

/**
 * Reference to ChatViewModel.onTextEnteredInternal used when an action is clicked.
 *
 * @param viewModel The ViewModel instance (ChatViewModel)
 */
internal class ActionClickTextHandler(
    private val viewModel: ChatViewModel
) {
    /**
     * Delegates to viewModel.onTextEnteredInternal(text, onDismissRequest, interactionSource).
     *
     * @param text The entered text
     * @param onDismissRequest Second text argument, may be null
     * @param interactionSource Attached file URI, may be null
     */
    suspend fun onTextEntered(
        text: String,
        onDismissRequest: String?,
        interactionSource: Uri?
    ) {
        // Passes all three arguments through unchanged, including nulls; any checks on them are
        // left to the view model.
        viewModel.onTextEnteredInternal(text, onDismissRequest, interactionSource)
    }
}
