/*
 * Exposes the provider's stored search engine type as this ProfileSource's profile, querying the
 * provider again on every fetchProfile call.
 */
package app.settings.impl

import search.SearchEngine
import search.LocalDataSource as SearchEngineProvider
import app.task.ProfileSource

class GetSearchEngineImpl(
    private val searchEngineProvider: SearchEngineProvider,
) : ProfileSource {

    override suspend fun fetchProfile(): SearchEngine =
        searchEngineProvider.getSearchEngineType()

}
