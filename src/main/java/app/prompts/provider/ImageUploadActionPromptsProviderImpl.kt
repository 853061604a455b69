/*
 * Loads image-upload prompts by reading the image_upload raw resource twice, through the context
 * resources and the US-locale resources. It merges the reads with parsePrompts, so titles come
 * from the second read where prompt ids match.
 */
package app.prompts.provider

import api.ImageUploadActionPromptsProvider
import app.platform.ContextProvider
import com.cyridex.lib_prompts.model.Prompt
import app.platform.parsers.JsonParser
import prompts.R

class ImageUploadActionPromptsProviderImpl(
    contextProvider: ContextProvider,
    jsonParser: JsonParser,
) : BasePromptsProvider(contextProvider, jsonParser), ImageUploadActionPromptsProvider {

    override suspend fun loadImageUploadPrompts(): List<Prompt> {
        val unlocalizedJsonString = readRawResource(R.raw.image_upload)

        val localizedJsonString = readRawResource(
            id = R.raw.image_upload,
            useLocaleResources = true,
        )

        return parsePrompts(unlocalizedJsonString to localizedJsonString)
    }
}
