/*
 * Logs a bot message flow failure; its type has the shape of the action that kotlinx catch
 * accepts.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_open_ai.client.Message
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

internal class ResolveBotMessageErrorLogger : suspend FlowCollector<Message>.(Throwable) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Message>, cause: Throwable) {
        AppLog.error(cause)
    }
}
