package app.settings.impl

import app.searchengine.SearchEngine
import app.searchengine.SearchEngineProvider
import app.settings.usecase.SetSearchEngine

class SetSearchEngineImpl(
    private val searchEngineProvider: SearchEngineProvider,
) : SetSearchEngine {

    override suspend fun pushProfile(item: SearchEngine) {
        // Hands the choice to the provider, which GetSearchEngineImpl also reads from.
        searchEngineProvider.setSearchEngine(item)
    }

}
