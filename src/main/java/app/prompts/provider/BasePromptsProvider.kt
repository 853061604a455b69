/*
 * Loads JSON prompt data from raw resources and merges two reads of the same resource: one through
 * the context's resources, and one through resources forced to the US locale when that locale is
 * available. Subclasses build the pair with two readRawResource calls. parsePromptsTree or
 * parsePrompts then keep the first read's structure and take names and titles from the second
 * read, matched by id.
 */
package app.prompts.provider

import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.RawRes
import app.platform.ContextProvider
import com.cyridex.lib_prompts.model.Prompt
import com.cyridex.lib_prompts.model.PromptsTree
import app.platform.parsers.JsonParser
import logging.AppLog
import java.util.Locale

abstract class BasePromptsProvider(
    private val contextProvider: ContextProvider,
    private val jsonParser: JsonParser,
) {

    // Resources resolved with the US locale (when it is available)
    val resources: Resources
    val contextResources: Resources
        get() = contextProvider.context.resources

    /**
     * Runs at construction, so contextProvider.context must be usable by then. Without an
     * available Locale.US, the copied configuration keeps the context's locale and both reads
     * resolve alike.
     */
    init {
        val configuration = Configuration(contextResources.configuration)
        val englishUsLocale = Locale.getAvailableLocales().firstOrNull { it == Locale.US }
        if (englishUsLocale != null) {
            configuration.setLocale(englishUsLocale)
        }

        resources = contextProvider.context.createConfigurationContext(configuration).resources
    }

    fun readRawResource(
        @RawRes id: Int,
        useLocaleResources: Boolean = false,
    ): String? {

        // Any failure, such as an unknown id, is logged and becomes null, which the parse methods
        // handle as absent data. use closes the reader once the whole text is read.
        return try {
            val stream = if (useLocaleResources) {
                resources
            } else {
                contextResources
            }
                .openRawResource(id)

            stream.bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            AppLog.error(e)
            null
        }
    }

    fun parsePromptsTree(unlocalizedAndLocalizedTreePair: Pair<String?, String?>): PromptsTree {

        val unlocalizedTreeString = unlocalizedAndLocalizedTreePair.first
        val localizedTreeString = unlocalizedAndLocalizedTreePair.second

        val unlocalizedTree = jsonParser.fromJson(
            jsonString = unlocalizedTreeString.orEmpty(),
            clazz = PromptsTree::class.java,
        )

        val localizedTree = jsonParser.fromJson(
            jsonString = localizedTreeString.orEmpty(),
            clazz = PromptsTree::class.java,
        )

        // Prompts of all categories are flattened into one list, so a title matches by prompt id
        // even across categories. With duplicate ids, the first match wins.
        val localizedPromptsList: List<Prompt> = localizedTree
            ?.categories
            ?.flatMap { category -> category.prompts }
            .orEmpty()

        // Example: the first tree has category 1 with prompt 5 titled A, and the second has prompt
        // 5 titled B under category 2. The result keeps category 1 with prompt 5 titled B. A null
        // first tree gives an empty PromptsTree.
        return unlocalizedTree
            ?.copy(
                categories = unlocalizedTree.categories.map { unlocalizedCategory ->
                    val localizedCategory = localizedTree
                        ?.categories
                        ?.firstOrNull { it.id == unlocalizedCategory.id }
                    unlocalizedCategory.copy(
                        name = localizedCategory?.name ?: unlocalizedCategory.name,
                        prompts = unlocalizedCategory.prompts.map { unlocalizedPrompt ->
                            val localizedPrompt = localizedPromptsList
                                .firstOrNull { it.id == unlocalizedPrompt.id }
                            unlocalizedPrompt.copy(
                                title = localizedPrompt?.title ?: unlocalizedPrompt.title,
                            )
                        }
                    )
                }
            )
            ?: PromptsTree(emptyList())
    }

    fun parsePrompts(unlocalizedAndLocalizedPromptsPair: Pair<String?, String?>): List<Prompt> {

        val unlocalizedPromptsString = unlocalizedAndLocalizedPromptsPair.first
        val localizedPromptsString = unlocalizedAndLocalizedPromptsPair.second

        val unlocalizedPrompts = jsonParser.fromJson(
            jsonString = unlocalizedPromptsString.orEmpty(),
            clazz = Array<Prompt>::class.java,
        )
            ?.toList()
            .orEmpty()

        val localizedPrompts = jsonParser.fromJson(
            jsonString = localizedPromptsString.orEmpty(),
            clazz = Array<Prompt>::class.java,
        )
            ?.toList()
            .orEmpty()

        // The result holds only the first list's prompts, in its order. The second list only lends
        // titles to matching ids.
        return unlocalizedPrompts.map { unlocalizedPrompt ->
            val localizedPrompt = localizedPrompts.firstOrNull {
                it.id == unlocalizedPrompt.id
            }

            unlocalizedPrompt.copy(
                title = localizedPrompt?.title ?: unlocalizedPrompt.title,
            )
        }
    }
}
