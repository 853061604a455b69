/*
 * Wraps a Message as an ArgsProvider by delegating to OpenChatNavigation.create, holding no state.
 */
package com.cyridex.feature_pinned_messages.presentaion

import app.navigation.OpenChatNavigation

import com.cyridex.lib_open_ai.client.Message

import app.ui2.ArgsProvider

class PinnedItemMapper {
    companion object {
        fun mapMessage(message: Message): ArgsProvider =
            OpenChatNavigation.create(message)
    }
}
