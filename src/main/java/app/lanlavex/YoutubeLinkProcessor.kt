/*
 * Turns a YouTube video URL into a stored text file: it extracts the video ID, fetches the title
 * and subtitles, and saves the subtitles capped at the configured token limit. Each failing step
 * returns Result.Failure with a specific AppException instead of throwing. A success carries the
 * saved ID, the original token count and whether truncation happened.
 */
package app.lanlavex

import android.net.Uri
import app.errors.AppException
import repository.TextFilesRepository
import time.CurrentTimeProvider
import fetcher.YoutubeFetcher
import app.lanlavex.config.YoutubeConfigAdapter
import tokens.Tokenizer
import com.cyridex.lib_open_ai.client.Message
import java.io.IOException
import result.ProcessYoutubeLinkUseCase
import result.Result

class YoutubeLinkProcessor(
    private val youtubeFetcher: YoutubeFetcher,
    private val configAdapter: YoutubeConfigAdapter,
    private val textFilesRepository: TextFilesRepository,
    private val currentTimeProvider: CurrentTimeProvider,
    private val tokenizer: Tokenizer,
) : ProcessYoutubeLinkUseCase {

    override suspend operator fun invoke(videoUrl: String): Result {

        val videoId = extractVideoId(videoUrl)
            ?: return Result.Failure(AppException.InvalidUrlException(videoUrl))

        val details = youtubeFetcher.getDetails(videoId).getOrElse {
            return Result.Failure(mapErrorToResult(it))
        }
        // Blank subtitles would save an empty file, so the flow stops here with the original URL
        // in the error.
        if (details.subtitles.isBlank()) {
            return Result.Failure(AppException.EmptySubtitlesException(videoUrl))
        }

        return proceedWithText(
            name = details.title,
            content = details.subtitles
        )
    }

    private fun extractVideoId(url: String): String? {
        var uri = Uri.parse(url)
        if (uri.scheme == null) {
            uri = Uri.parse("https://$url")
        }
        if (!uri.isHierarchical) return null
        val host = uri.host ?: return null
        return when {
            // For youtu.be/abc the path /abc yields abc.
            host == "youtu.be" -> uri.path?.substringAfter("/")
            host in listOf("youtube.com", "www.youtube.com", "m.youtube.com") -> {
                val path = uri.path ?: return null
                when {
                    // For /shorts/xyz the ID is xyz; /live paths are handled the same way below.
                    path.startsWith("/shorts") -> path.substringAfter("/shorts/")
                    path.startsWith("/live") -> path.substringAfter("/live/")
                    // Only the exact /watch path is accepted, and the ID comes from the v query
                    // parameter, which is null when absent.
                    path == "/watch" -> uri.getQueryParameter("v")
                    else -> null
                }
            }
            else -> null
        }
    }

    private fun mapErrorToResult(e: Throwable): AppException {
        // Network IOExceptions become a connection failure; every other error collapses into
        // OtherException.
        return if (e is IOException) {
            AppException.ConnectionFailedException
        } else {
            AppException.OtherException
        }
    }

    private suspend fun proceedWithText(
        name: String,
        content: String,
    ): Result {
        val tokens = tokenizer.countTokens(content)
        val tokenLimit = configAdapter.tokenLimit().toInt()
        // Example: 5000 tokens with a limit of 4000 truncates the content to 4000 tokens and
        // stores 4000 as its count.
        val isTruncated = tokens > tokenLimit

        val finalContent = if (isTruncated) tokenizer.truncate(content, tokenLimit) else content
        val finalTokens = if (isTruncated) tokenLimit else tokens

        val id = textFilesRepository.saveText(
            fileName = name,
            text = finalContent,
            source = Message.FileMessage.Source.YOUTUBE,
            timestamp = currentTimeProvider.now(),
            tokensCount = finalTokens,
        )
        // Reports the untruncated count, 5000 in the example above, not the stored finalTokens.
        return Result.Success(id, tokens, isTruncated)
    }
}
