/*
 * Formats a prompt's text with the user's answers in one pass.
 */
package app.chat.usecases

import app.chat.api.PromptFormatter
import com.cyridex.lib_prompts.model.Prompt

/** Fills a prompt's text with the answers to its questions: placeholders in order, else appended. */
class PromptFormatterImpl : PromptFormatter {
    override suspend fun formatPrompt(prompt: Prompt, args: Array<String>): String {
        var text = prompt.text
        val rest = args.filter { answer ->
            val at = text.indexOf("%s")
            if (at < 0) return@filter true
            text = text.replaceRange(at, at + 2, answer)
            false
        }
        // Example: "Compare %s and %s" with a, b and c gives "Compare a and b", then c on a new
        // line.
        return (listOf(text) + rest).joinToString("\n")
    }
}
