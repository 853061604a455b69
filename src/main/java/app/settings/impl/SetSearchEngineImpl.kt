/*
 * Saves the pushed search engine choice by handing it to the provider's setSearchEngineType, the
 * counterpart of the getSearchEngineType call in GetSearchEngineImpl.
 */
package app.settings.impl

import search.SearchEngine
import search.LocalDataSource as SearchEngineProvider
import app.task.ProfileSink

class SetSearchEngineImpl(
    private val searchEngineProvider: SearchEngineProvider,
) : ProfileSink {

    override suspend fun pushProfile(item: SearchEngine) {
        searchEngineProvider.setSearchEngineType(item)
    }

}
