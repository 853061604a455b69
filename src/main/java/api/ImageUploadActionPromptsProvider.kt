/*
 * Exposes one suspending call that yields the image upload prompts as a list.
 */
package api

import com.cyridex.lib_prompts.model.Prompt

/** The bundled image upload prompts (raw JSON resource). */
interface ImageUploadActionPromptsProvider {
    suspend fun loadImageUploadPrompts(): List<Prompt>
}
