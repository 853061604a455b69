/*
 * Loads the single ImageProPrompt by streaming the image_pro raw resource from the context's
 * resources into the parser, without a second US-locale read.
 */
package app.prompts.provider

import api.ImageProPromptProvider
import app.platform.ContextProvider
import com.cyridex.lib_prompts.model.ImageProPrompt
import app.platform.parsers.JsonParser
import prompts.R

class ImageProPromptProviderImpl(
    private val jsonParser: JsonParser,
    private val contextProvider: ContextProvider,
) : ImageProPromptProvider {

    /**
     * A missing resource or a null parse result throws rather than returning a fallback.
     */
    override suspend fun loadImageProPrompt(): ImageProPrompt {
        return contextProvider
            .context
            .resources
            .openRawResource(R.raw.image_pro)
            .bufferedReader()
            .use { reader ->
                jsonParser.fromReader(
                    reader = reader,
                    clazz = ImageProPrompt::class.java,
                )!!
            }
    }
}
