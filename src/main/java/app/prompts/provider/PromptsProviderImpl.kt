/*
 * Builds four prompt trees, each from its own raw resource: prompts, suggested, top_picks and
 * actionable. Every loader reads its resource through the context resources and logs that raw text
 * under its own tag. It then reads the resource again through the US-locale resources and merges
 * the pair with parsePromptsTree.
 */
package app.prompts.provider

import api.PromptsProvider
import app.platform.ContextProvider
import com.cyridex.lib_prompts.model.PromptsTree
import app.platform.parsers.JsonParser
import logging.AppLog
import prompts.R

class PromptsProviderImpl(
    contextProvider: ContextProvider,
    jsonParser: JsonParser,
) : BasePromptsProvider(contextProvider, jsonParser), PromptsProvider {

    override suspend fun loadPromptsTree(): PromptsTree {

        val unlocalizedTreeString = readRawResource(R.raw.prompts)
        // toString on a failed read logs the word null rather than skipping the log, and the whole
        // JSON text is written to the debug log.
        AppLog.withTag("Prompts").d(unlocalizedTreeString.toString())

        // Reading the same id through the US-locale resources gives the second element of the
        // pair, which supplies category names and prompt titles.
        val localizedTreeString = readRawResource(
            id = R.raw.prompts,
            useLocaleResources = true,
        )

        return parsePromptsTree(unlocalizedTreeString to localizedTreeString)
    }

    override suspend fun loadSuggestedTree(): PromptsTree {

        val unlocalizedTreeString = readRawResource(R.raw.suggested)
        AppLog.withTag("Suggested").d(unlocalizedTreeString.toString())

        val localizedTreeString = readRawResource(
            id = R.raw.suggested,
            useLocaleResources = true,
        )

        return parsePromptsTree(unlocalizedTreeString to localizedTreeString)
    }

    override suspend fun loadTopPicksTree(): PromptsTree {

        val unlocalizedTreeString = readRawResource(R.raw.top_picks)
        AppLog.withTag("Top_Picks").d(unlocalizedTreeString.toString())

        val localizedTreeString = readRawResource(
            id = R.raw.top_picks,
            useLocaleResources = true,
        )

        return parsePromptsTree(unlocalizedTreeString to localizedTreeString)
    }

    override suspend fun loadActionableTree(): PromptsTree {

        val unlocalizedTreeString = readRawResource(R.raw.actionable)
        AppLog.withTag("Actionable").d(unlocalizedTreeString.toString())

        val localizedTreeString = readRawResource(
            id = R.raw.actionable,
            useLocaleResources = true,
        )

        return parsePromptsTree(unlocalizedTreeString to localizedTreeString)
    }
}
