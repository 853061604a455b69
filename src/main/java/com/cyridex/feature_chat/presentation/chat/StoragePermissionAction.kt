/*
 * Once write permission is granted, passes the fragment's temp file to the view model.
 */
package com.cyridex.feature_chat.presentation.chat

private class StoragePermissionAction(
    private val fragment: ChatFragment,
) : () -> Unit {
    override fun invoke() {
        // With no temp file, nothing is forwarded.
        val tempFile = fragment.tempFileOf() ?: return

        fragment.viewModel.onWriteStoragePermissionGranted(tempFile)
    }
}
