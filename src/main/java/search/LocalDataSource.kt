/*
 * Declares synchronous reading and writing of the chosen SearchEngine.
 */
package search

/** Keeps the chosen web search engine. */
interface LocalDataSource {
    fun getSearchEngineType(): SearchEngine

    fun setSearchEngineType(searchEngineType: SearchEngine)
}
