/*
 * Suspending boolean writer, shaped like ReadySink but called through pushState.
 */
package app.task

/**
 * Suspending write of a boolean state, completing with Unit when done.
 */
interface StateSink {
    suspend fun pushState(data: Boolean)
}
