package imagegeneration

import api.PromptsProvider
import com.cyridex.lib_prompts.model.CustomAction
import com.cyridex.lib_prompts.model.Prompt

/** The prompt that an image generation "try" tap opens: the bundled image generation action's prompt. */
interface GetImageGenerationTryPromptUseCase {
    suspend fun getTryPrompt(): Prompt?
}

class GetImageGenerationTryPromptUseCaseImpl(private val promptsProvider: PromptsProvider) : GetImageGenerationTryPromptUseCase {
    override suspend fun getTryPrompt(): Prompt? = promptsProvider.loadActionableTree().categories
        .flatMap { it.prompts }.firstOrNull { it.id == CustomAction.IMAGE_GENERATION.promptId }
}
