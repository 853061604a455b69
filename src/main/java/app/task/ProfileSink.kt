/*
 * A single-method contract through which coroutines hand over a SearchEngine.
 */
package app.task

import search.SearchEngine

/**
 * Suspending write of a non-null SearchEngine, completing with Unit when done.
 */
interface ProfileSink {
    suspend fun pushProfile(data: SearchEngine)
}
