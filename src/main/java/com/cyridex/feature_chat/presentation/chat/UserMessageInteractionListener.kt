/*
 * Forwards an InteractionType from a user message row to the adapter, tracking the row's root view
 * first; rows not bound to a MessageItem stop after tracking.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.interaction.InteractionType

internal class UserMessageInteractionListener(
    val adapter: ChatAdapter,
    val holder: ChatAdapter.UserMessageViewHolder,
) : Function1<InteractionType, Unit> {
    override fun invoke(p1: InteractionType) {
        adapter.interactionTracker.track(holder.binding.root)
        val item = adapter.itemFor(holder) as? ChatItem.MessageItem ?: return
        adapter.onMessageInteraction(item, p1)
    }
}
