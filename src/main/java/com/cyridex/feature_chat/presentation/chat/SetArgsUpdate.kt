/*
 * Reducer enabling follow-ups and copying the mode from the args; every other state field keeps
 * its value.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState

internal class SetArgsUpdate(
    private val args: ChatArgs,
) : ChatState.() -> ChatState {

    override operator fun invoke(state: ChatState): ChatState {
        return state.copy(
            isFollowUpEnabled = true,
            mode = args.mode,
        )
    }
}
