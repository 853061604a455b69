/*
 * Exposes one suspending call that yields the Image Pro prompt model.
 */
package api

import com.cyridex.lib_prompts.model.ImageProPrompt

/** The Image Pro prompt, read from the prompts' raw resources. */
interface ImageProPromptProvider {
    suspend fun loadImageProPrompt(): ImageProPrompt
}
