package com.cyridex.feature_chat.presentation.chat

import android.net.Uri

/**
 * Reference to ChatViewModel.onTextEnteredInternal used when a follow-up question is clicked.
 *
 * @param viewModel The ViewModel instance (ChatViewModel)
 */
internal class FollowUpTextHandler(
    private val viewModel: ChatViewModel
) {
    /**
     * Delegates to viewModel.onTextEnteredInternal(text, onDismissRequest, fileUri).
     *
     * @param text The entered text
     * @param onDismissRequest Second text argument, may be null
     * @param fileUri File URI, or null
     */
    suspend fun onTextEntered(
        text: String,
        onDismissRequest: String?,
        fileUri: Uri?
    ) {
        // Follow-up clicks use the same entry point as typed text, so both are handled the same
        // way.
        viewModel.onTextEnteredInternal(text, onDismissRequest, fileUri)
    }
}
