/*
 * Declares one suspending loader for the list of prompts offered under a file message.
 */
package api

import com.cyridex.lib_prompts.model.Prompt

/** The bundled prompts offered under a file message (raw JSON resource). */
interface FileActionPromptsProvider {
    suspend fun loadFileActionPrompts(): List<Prompt>
}
