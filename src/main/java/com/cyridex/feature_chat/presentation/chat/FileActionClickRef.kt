/*
 * Forwards a Prompt to ChatViewModel.onFileActionClicked through a one-argument function object.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_prompts.model.Prompt

class FileActionClickRef(
    private val receiver: ChatViewModel
) : Function1<Prompt, Unit> {

    override fun invoke(p1: Prompt) = receiver.onFileActionClicked(p1)
}
