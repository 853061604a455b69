package prompt.data

import com.cyridex.lib_prompts.model.Prompt
import usecase.ImageUploadRepository
import api.ImageUploadActionPromptsProvider

/**
 * Exposes the prompts held by the image upload prompts provider unchanged, through the ImageUploadRepository interface.
 */
class PromptsRepositoryImpl(
    private val promptsProvider: ImageUploadActionPromptsProvider,
) : ImageUploadRepository {

    override suspend fun getPrompts(): List<Prompt> {
        return promptsProvider.loadImageUploadPrompts()
    }
}
