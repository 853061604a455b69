/*
 * Loads file-action prompts by reading the file_action raw resource through both the context
 * resources and the US-locale resources. It merges the two reads with parsePrompts, so titles come
 * from the second read where ids match.
 */
package app.prompts.provider

import api.FileActionPromptsProvider
import app.platform.ContextProvider
import com.cyridex.lib_prompts.model.Prompt
import app.platform.parsers.JsonParser
import prompts.R

class FileActionPromptsProviderImpl(
    contextProvider: ContextProvider,
    jsonParser: JsonParser,
) : BasePromptsProvider(contextProvider, jsonParser), FileActionPromptsProvider {

    override suspend fun loadFileActionPrompts(): List<Prompt> {
        val unlocalizedJsonString = readRawResource(R.raw.file_action)

        val localizedJsonString = readRawResource(
            id = R.raw.file_action,
            useLocaleResources = true,
        )

        return parsePrompts(unlocalizedJsonString to localizedJsonString)
    }
}
