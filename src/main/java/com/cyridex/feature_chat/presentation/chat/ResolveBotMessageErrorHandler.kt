package com.cyridex.feature_chat.presentation.chat

import errors.ChatError

class ResolveBotMessageErrorHandler(
    private val viewModel: ChatViewModel,
) {

    suspend operator fun invoke(cause: Throwable?) {
        // A non-null cause is used as is; a null cause becomes an error only when the last item is
        // a user message.
        val error = if (cause == null) {
            // last() throws on an empty list, so this path expects at least one message.
            val messages = viewModel.state.value.messages
            // Without a cause, only a trailing user message without a reply counts as an unknown error
            if (messages.last() !is ChatItem.ChatMessageItem.UserMessageItem) {
                null
            } else {
                ChatError.Unknown()
            }
        } else {
            cause
        } ?: return

        // Waits for messages before reporting, so the error is handled against the settled list.
        viewModel.waitForMessages()
        viewModel.processError(error)
        viewModel.reduce(SetErrorReducer(error))
    }
}
