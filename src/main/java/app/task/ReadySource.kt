/*
 * Suspending boolean reader; where the value comes from is up to the implementer.
 */
package app.task

/**
 * Suspending source whose Continuation is resumed with a Boolean ready value.
 */
interface ReadySource {
    suspend fun fetchReady(): Boolean
}
