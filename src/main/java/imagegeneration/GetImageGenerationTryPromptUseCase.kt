package imagegeneration

import api.PromptsProvider
import com.cyridex.lib_prompts.model.Prompt

/** The prompt that an image generation "try" tap opens: the first image prompt of the library. */
interface GetImageGenerationTryPromptUseCase {
    suspend fun getTryPrompt(): Prompt?
}

class GetImageGenerationTryPromptUseCaseImpl(private val promptsProvider: PromptsProvider) : GetImageGenerationTryPromptUseCase {
    override suspend fun getTryPrompt(): Prompt? = promptsProvider.loadPromptsTree().categories
        .flatMap { it.prompts }.firstOrNull { it.analyticsName.contains("image") }
}
