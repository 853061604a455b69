/*
 * Forwards a chosen model, together with the chat profile id it belongs to, to the view model.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_open_ai.client.GptModel

private class ModelCompareItemHandler(
    private val viewModel: ChatViewModel,
) : (GptModel, Long) -> Unit {
    override fun invoke(model: GptModel, chatProfileId: Long) {
        viewModel.onModelCompareItemClicked(model, chatProfileId)
    }
}
