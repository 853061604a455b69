/*
 * Returns all loaded prompts as one list after suspending.
 */
package app.chat.api

import com.cyridex.lib_prompts.model.Prompt

/**
 * Suspend function that loads prompts.
 */
interface PromptsLoader {
    suspend fun loadPrompts(): List<Prompt>
}
