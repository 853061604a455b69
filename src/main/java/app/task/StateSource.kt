/*
 * Suspending boolean reader, shaped like ReadySource but called through fetchState.
 */
package app.task

/**
 * Suspending source whose Continuation is resumed with a Boolean state value.
 */
interface StateSource {
    suspend fun fetchState(): Boolean
}
