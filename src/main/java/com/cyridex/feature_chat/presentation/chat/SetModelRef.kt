/*
 * Wraps the delegate's setModel as a suspend function value that forwards each chosen model
 * unchanged.
 */
package com.cyridex.feature_chat.presentation.chat

import app.chat.delegates.Gpt4ViewModelDelegate
import com.cyridex.lib_open_ai.client.GptModel

internal class SetModelRef(private val delegate: Gpt4ViewModelDelegate) : suspend (GptModel) -> Unit {

    override suspend operator fun invoke(model: GptModel) = delegate.setModel(model)

}
