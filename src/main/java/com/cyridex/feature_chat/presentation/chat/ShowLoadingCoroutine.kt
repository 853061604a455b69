/*
 * Turns the view model's loading indicator on each time it is invoked with a flow collector of
 * messages.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_open_ai.client.Message
import kotlinx.coroutines.flow.FlowCollector

class ShowLoadingCoroutine(
    private val viewModel: ChatViewModel,
) {

    suspend operator fun invoke(collector: FlowCollector<Message>) {
        viewModel.setLoading(true)
    }
}
