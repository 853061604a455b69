/*
 * Turns loading on when invoked; its FlowCollector receiver type matches kotlinx onStart, and the
 * collector goes unused.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_open_ai.client.Message
import kotlinx.coroutines.flow.FlowCollector

internal class ResolveBotMessageStartLoading(
    private val model: ChatViewModel,
) : suspend FlowCollector<Message>.() -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Message>) {
        model.setLoading(true)
    }
}
