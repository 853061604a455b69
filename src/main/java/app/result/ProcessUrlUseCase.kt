/*
 * Suspending contract that processes one page URL into a result.
 */
package app.result

/** Fetches a web page's text, cuts it to the token limit and saves it. */
interface ProcessUrlUseCase {
    suspend operator fun invoke(url: String): Result
}
