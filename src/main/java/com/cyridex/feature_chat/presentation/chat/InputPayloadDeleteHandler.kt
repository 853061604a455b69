/*
 * Forwards a request to delete one input payload item to the view model.
 */
package com.cyridex.feature_chat.presentation.chat

import app.chat.payload.InputPayloadItem

private class InputPayloadDeleteHandler(
    private val viewModel: ChatViewModel,
) : (InputPayloadItem) -> Unit {
    override fun invoke(item: InputPayloadItem) {
        viewModel.onDeleteInputPayloadItemClicked(item)
    }
}
