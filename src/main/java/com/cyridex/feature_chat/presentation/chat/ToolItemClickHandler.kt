/*
 * Forwards a tapped tool item to the view model.
 */
package com.cyridex.feature_chat.presentation.chat

import presentation.tools.ToolItem

private class ToolItemClickHandler(
    private val viewModel: ChatViewModel,
) : (ToolItem) -> Unit {
    override fun invoke(item: ToolItem) {
        viewModel.onToolItemClicked(item)
    }
}
