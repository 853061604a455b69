package prompt.data

import com.cyridex.lib_prompts.model.Prompt
import promptdata.ImageUploadRepository
import promptprovider.FileStorage

/**
 * Exposes the prompts held by FileStorage unchanged, through the ImageUploadRepository interface.
 */
class PromptsRepositoryImpl(
    private val promptsProvider: FileStorage,
) : ImageUploadRepository {

    override suspend fun getPrompts(): List<Prompt> {
        return promptsProvider.getPrompts()
    }
}
