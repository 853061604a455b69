/*
 * Suspending source that returns a Boolean saying whether it is active.
 */
package app.task

/**
 * Suspending source whose Continuation is resumed with a Boolean active value.
 */
interface ActiveSource {
    suspend fun fetchActive(): Boolean
}
