/*
 * Forwards a tapped follow-up item and its position from a bot message row to the adapter, after
 * tracking the row's root view.
 */
package com.cyridex.feature_chat.presentation.chat

import v3.FollowUpItem

internal class BotMessageItemClickListener(
    val adapter: ChatAdapter,
    val holder: ChatAdapter.BotMessageViewHolder,
) : Function2<FollowUpItem, Int, Unit> {
    override fun invoke(p1: FollowUpItem, p2: Int) {
        adapter.interactionTracker.track(holder.binding.root)
        adapter.onItemClick(p1, p2)
    }
}
