/*
 * The answers are passed as a string array, and the result may be null.
 */
package app.chat.api

import com.cyridex.lib_prompts.model.Prompt

/** Builds the query of a prompt from the answers to its questions. */
interface PromptFormatter {
    suspend fun formatPrompt(prompt: Prompt, args: Array<String>): String?
}
