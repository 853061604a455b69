/*
 * Declares a suspend fetch of a Prompt list.
 */
package usecase

import com.cyridex.lib_prompts.model.Prompt

/** The prompts offered for an uploaded image. */
interface ImageUploadRepository {
    suspend fun getPrompts(): List<Prompt>
}
