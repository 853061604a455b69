/*
 * Looks up one PredefinedAction by id in the predefined_action raw resource, read only through the
 * context's resources.
 */
package app.prompts.provider

import prompts.PredefinedActionProvider
import app.platform.ContextProvider
import com.cyridex.lib_prompts.model.PredefinedAction
import app.platform.parsers.JsonParser
import prompts.R

class PredefinedActionProviderImpl(
    private val jsonParser: JsonParser,
    contextProvider: ContextProvider,
) : BasePromptsProvider(contextProvider, jsonParser), PredefinedActionProvider {

    override suspend fun findPredefinedAction(id: Int): PredefinedAction? {
        // Parsed anew on each call. Returns null when reading or parsing fails or no element has
        // the id, and the first match on duplicates.
        val jsonString = readRawResource(R.raw.predefined_action) ?: return null

        return jsonParser.fromJson(
            jsonString = jsonString,
            clazz = Array<PredefinedAction>::class.java,
        )?.firstOrNull { it.id == id }
    }
}
