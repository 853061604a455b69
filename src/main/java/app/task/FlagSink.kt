/*
 * Suspending sink that stores one boolean flag.
 */
package app.task

/**
 * Suspending write of a boolean flag, completing with Unit when done.
 */
interface FlagSink {
    suspend fun pushFlag(data: Boolean)
}
