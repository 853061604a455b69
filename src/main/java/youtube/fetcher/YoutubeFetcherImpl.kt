package youtube.fetcher

import com.cyridex.lib_youtube.fetcher.YoutubeVideoDetails
import com.cyridex.lib_youtube.model.PlayerResponse
import com.cyridex.lib_youtube.model.VideoDetails
import fetcher.YoutubeFetcher
import http.HttpClient
import string.utils.extractBracedText
import app.platform.parsers.JsonParser
import app.platform.parsers.XmlParser

class YoutubeFetcherImpl(
    private val httpClient: HttpClient,
    private val jsonParser: JsonParser,
    private val xmlParser: XmlParser,
) : YoutubeFetcher {

    override suspend fun getDetails(videoId: String): Result<YoutubeVideoDetails> = runCatching {
        // Anything but an "OK" playability status, or an unparsable page, fails the whole result
        // before any title or caption request is made.
        val playerResponse = getPlayerResponse(videoId)
            ?.takeIf { it.playabilityStatus?.status == "OK" }
            ?: throw Exception("Video is not OK")

        // An empty title counts as missing; the oEmbed endpoint is asked only then, and a null
        // from it fails the result.
        val videoTitle = playerResponse.videoDetails?.title?.takeIf { it.isNotEmpty() }
            ?: getTitleAlternative(videoId)
            ?: throw Exception("Title is empty")

        YoutubeVideoDetails(
            videoTitle = videoTitle,
            subtitles = getSubtitles(playerResponse),
        )
    }

    // The player response is embedded in the watch page as a JavaScript assignment.
    private fun extractPlayerJson(html: String): String {
        // If the marker is absent, substringAfter returns the whole page, so brace extraction runs
        // on the full HTML.
        val jsonStart = html
            .substringAfter("var ytInitialPlayerResponse = ")

        return jsonStart.extractBracedText()
    }

    private suspend fun getPlayerResponse(videoId: String): PlayerResponse? {
        val videoUrl = VIDEO_URL.format(videoId)
        val html = httpClient.get(videoUrl)

        return jsonParser.fromJson(extractPlayerJson(html), PlayerResponse::class.java)
    }

    private suspend fun getSubtitles(playerResponse: PlayerResponse): String {
        // Only the first caption track is used; with no tracks the subtitles are an empty string.
        val captionsUrl = playerResponse
            .captions
            ?.playerCaptionsTracklistRenderer
            ?.captionTracks
            ?.firstOrNull()
            ?.baseUrl ?: return ""

        val xml = httpClient.get(captionsUrl)
        // A missing caption body or no extracted text yields an empty string rather than a
        // failure, so details still succeed without subtitles.
        val extractedText = xml?.let { xmlParser.extractTagValues(it, "text") } ?: return ""

        return extractedText.joinToString()
    }

    private suspend fun getTitleAlternative(videoId: String): String? {
        val videoJson = httpClient.get(TITLE_ALTERNATIVE.format(videoId))
        val info = jsonParser.fromJson(videoJson, VideoDetails::class.java)

        return info?.title
    }

    companion object {
        private const val VIDEO_URL = "https://www.youtube.com/watch?v=%s"

        private const val TITLE_ALTERNATIVE =
            "https://www.youtube.com/oembed?url=https://www.youtube.com/watch?v=%s&format=json"
    }
}
