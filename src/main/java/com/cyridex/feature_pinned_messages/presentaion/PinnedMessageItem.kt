/*
 * Models one pinned-list row: user requests carry only the message, while bot answers also carry
 * rendered text.
 */
package com.cyridex.feature_pinned_messages.presentaion

import android.text.Spanned

import com.cyridex.lib_open_ai.client.Message

sealed class PinnedMessageItem(open val message: Message) {

    data class PinnedUserMessageItem(
        override val message: Message.UserRequest,
    ) : PinnedMessageItem(message)

    /**
     * spannedText comes from the view model rendering the answer's markdown text.
     */
    data class PinnedBotMessageItem(
        override val message: Message.BotAnswer,
        val spannedText: Spanned,
    ) : PinnedMessageItem(message)
}
