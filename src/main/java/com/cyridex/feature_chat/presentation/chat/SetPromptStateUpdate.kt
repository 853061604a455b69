/*
 * Builds a reducer that records whether the given prompt is one of the custom actions.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.lib_prompts.model.CustomAction
import com.cyridex.lib_prompts.model.Prompt

internal class SetPromptStateUpdate(
    private val prompt: Prompt,
) : (ChatState) -> ChatState {

    /**
     * The prompt's id is checked against the promptId of every CustomAction entry; all other state
     * fields stay the same.
     */
    override fun invoke(state: ChatState) = state.copy(
        isTextContainPrompt = CustomAction.entries.map { it.promptId }.contains(prompt.id),
    )

}
