/*
 * Declares one suspend call that takes a video URL and gives a Result.
 */
package result

/** Fetches a YouTube video's captions, cuts them to the token limit and saves them. */
interface ProcessYoutubeLinkUseCase {
    suspend operator fun invoke(videoUrl: String): Result
}
