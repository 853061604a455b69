package app.settings.impl

import app.searchengine.SearchEngine
import app.searchengine.SearchEngineProvider
import app.settings.usecase.GetSearchEngine

class GetSearchEngineImpl(
    private val searchEngineProvider: SearchEngineProvider,
) : GetSearchEngine {

    /**
     * Delegates straight to the provider; SetSearchEngineImpl writes through the same provider.
     */
    override suspend fun fetchProfile(): SearchEngine =
        searchEngineProvider.getSearchEngine()

}
