/*
 * One suspending call that empties the cache and returns when done.
 */
package app.chat.api

interface CacheCleaner {
    suspend fun clearCache()
}
