/*
 * One suspending call that yields a single Boolean flag.
 */
package app.async

/**
 * A flag that is computed off the main thread.
 */
interface AsyncBooleanSource {
    suspend fun fetchFlag(): Boolean
}
