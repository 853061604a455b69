package com.cyridex.feature_main_screen.presentation

import com.cyridex.lib_prompts.model.Prompt

/**
 * Opens the prompt with the recognized text, or a plain query chat when no prompt is selected.
 */
internal suspend fun MainScreenViewModel.inputTextRecognized(
    prompt: Prompt?,
    inputText: String,
) {
    // A null prompt means free text, so the text opens a query chat instead of a prompt.
    if (prompt == null) {
        dispatchAction(
            MainScreenViewModel.MainScreenAction.NavigateToQueryChatAction(
                inputText = inputText,
            ),
        )
    } else {
        // The recognized text goes to the prompt flow as its input.
        processPrompt(prompt, inputText)
    }
}
