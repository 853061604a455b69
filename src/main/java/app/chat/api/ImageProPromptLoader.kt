/*
 * Suspends until the Image Pro prompt model is loaded, then returns it.
 */
package app.chat.api

import com.cyridex.lib_prompts.model.ImageProPrompt

/**
 * Suspend function that loads one image prompt; may return the suspension marker.
 */
interface ImageProPromptLoader {
    suspend fun loadImageProPrompt(): ImageProPrompt
}
