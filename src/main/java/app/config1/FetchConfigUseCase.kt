/*
 * Declares the contract for fetching remote config and reporting whether it was activated.
 */
package app.config1

/** Fetches and activates remote config; true when new values were activated. */
interface FetchConfigUseCase {
    suspend fun isEnabled(): Boolean
}
