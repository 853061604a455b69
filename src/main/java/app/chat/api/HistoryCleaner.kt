/*
 * One suspending call that clears the history and returns when finished.
 */
package app.chat.api

interface HistoryCleaner {
    suspend fun cleanHistory()
}
