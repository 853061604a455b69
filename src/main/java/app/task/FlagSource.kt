/*
 * Suspending source that reads one boolean flag.
 */
package app.task

/**
 * The Continuation parameter means this is a suspending call yielding a Boolean.
 */
interface FlagSource {
    suspend fun fetchFlag(): Boolean
}
