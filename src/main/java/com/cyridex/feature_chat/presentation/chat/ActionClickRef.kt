/*
 * Forwards a chat message and its interaction type to ChatViewModel.onActionClicked through a
 * two-argument function object.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.interaction.InteractionType

class ActionClickRef(
    private val receiver: ChatViewModel
) : Function2<ChatItem.ChatMessageItem, InteractionType, Unit> {

    override fun invoke(p1: ChatItem.ChatMessageItem, p2: InteractionType) = receiver.onActionClicked(p1, p2)
}
