/*
 * Forwards loading of the Image Pro prompt to the prompts provider and adds no logic of its own.
 */
package app.chat.usecases

import api.ImageProPromptProvider
import app.chat.api.ImageProPromptLoader

/** The chat's Image Pro prompt, as the prompts' provider reads it. */
internal class ImageProPromptUseCaseImpl(
    private val imageProPromptProvider: ImageProPromptProvider,
) : ImageProPromptLoader {
    override suspend fun loadImageProPrompt() = imageProPromptProvider.loadImageProPrompt()
}
