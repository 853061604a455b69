/*
 * One suspending call that returns once the new session is in place.
 */
package app.chat.api

/** Starts a new chat session. */
interface ClearHistoryAction {
    suspend fun clearHistory()
}
