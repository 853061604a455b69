/*
 * Suspending boolean writer; where the value goes is up to the implementer.
 */
package app.task

/**
 * Suspending write of a boolean ready value, completing with Unit when done.
 */
interface ReadySink {
    suspend fun pushReady(data: Boolean)
}
