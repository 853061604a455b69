/*
 * Suspend block run in a coroutine scope that sends recognized text as a TextRecognized action, or
 * as the new message data of a prompt when one is given.
 */
package com.cyridex.feature_main_screen.presentation

import com.cyridex.lib_prompts.model.Prompt
import kotlinx.coroutines.CoroutineScope

internal class TextRecognizedBlock(private val prompt: Prompt?, private val model: MainScreenViewModel, val text: String) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
            if (prompt == null) {
                model.sendAction(MainScreenViewModel.MainScreenAction.TextRecognized(text))
            } else {
                model.sendPrompt(prompt, newMessageData = text)
            }
    }

}
