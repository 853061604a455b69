/*
 * Stores the chosen search engine as its enum ordinal in key-value storage and reads it back,
 * falling back to BY_SERVER when nothing valid is stored.
 */
package app.search

import search.LocalDataSource
import search.SearchEngine
import storage.KeyValueStorage
import storage.StorageKey

class SearchEngineSettings(
    val keyValueStorage: KeyValueStorage,
): LocalDataSource {

    override fun getSearchEngineType(): SearchEngine = if (keyValueStorage.contains(StorageKey.SEARCH_ENGINE_TYPE)) {
        // An out-of-range stored index, such as 5 when there are three entries, gives null here
        // and so falls back to BY_SERVER.
        SearchEngine.entries.getOrNull(
            index = keyValueStorage.getInt(StorageKey.SEARCH_ENGINE_TYPE)
        ) ?: SearchEngine.BY_SERVER
    } else {
        SearchEngine.BY_SERVER
    }

    override fun setSearchEngineType(searchEngineType: SearchEngine){
        // Reordering the SearchEngine entries changes which engine an already stored ordinal maps
        // to.
        keyValueStorage.putInt(StorageKey.SEARCH_ENGINE_TYPE, searchEngineType.ordinal)
    }
}
