/*
 * A single-method contract from which coroutines get a SearchEngine by suspending.
 */
package app.task

import search.SearchEngine

/**
 * Suspending source whose Continuation is resumed with a SearchEngine.
 */
interface ProfileSource {
    suspend fun fetchProfile(): SearchEngine
}
