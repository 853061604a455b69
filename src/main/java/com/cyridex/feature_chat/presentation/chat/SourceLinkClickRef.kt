/*
 * Passes a source link item and an Int to ChatViewModel.onSourceLinkClicked through a two-argument
 * function object.
 */
package com.cyridex.feature_chat.presentation.chat

import app.sourcelinks.SourceLinkItem

class SourceLinkClickRef(
    private val receiver: ChatViewModel
) : Function2<SourceLinkItem, Int, Unit> {

    override fun invoke(p1: SourceLinkItem, p2: Int) = receiver.onSourceLinkClicked(p1, p2)
}
