/*
 * Forwards a chosen GptModel to the adapter with the id of the row's ModelsCompareItem, using 0L
 * when the row is not bound to one.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_open_ai.client.GptModel

internal class ModelSelectionListener(
    val adapter: ChatAdapter,
    val holder: ChatAdapter.ModelsCompareViewHolder,
) : Function1<GptModel, Unit> {
    override fun invoke(p1: GptModel) {
        adapter.onModelSelected(
            p1,
            (adapter.itemFor(
                holder
            ) as? ChatItem.ModelsCompareItem)?.id ?: 0L
        )
    }
}
