/*
 * Suspend function object that hands a chosen GptModel to setModel on the Gpt4ViewModelDelegate,
 * not on ChatViewModel.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.delegates.Gpt4ViewModelDelegate
import com.cyridex.lib_open_ai.client.GptModel

private class SetModelReference(
    private val receiver: Gpt4ViewModelDelegate,
) : suspend (model: GptModel) -> Unit by
{
    receiver.setModel(model = it)
}
