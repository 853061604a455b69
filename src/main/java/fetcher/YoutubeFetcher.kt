package fetcher

import com.cyridex.lib_youtube.fetcher.YoutubeVideoDetails

/** A YouTube video's title and captions. */
interface YoutubeFetcher {
    suspend fun getDetails(videoId: String): Result<YoutubeVideoDetails>
}
