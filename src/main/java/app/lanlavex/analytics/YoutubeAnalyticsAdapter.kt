/*
 * Tracks the steps of the YouTube summary as analytics events with string-valued properties.
 */
package app.lanlavex.analytics

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent
import app.errors.AppException

/** Events of the YouTube summary, named like the web page summary's. */
class YoutubeAnalyticsAdapter(private val analyticsManager: AnalyticsManager) {
    /**
     * Each pair becomes one event property; with no pairs, the event carries only its name.
     */
    private fun log(name: String, vararg params: Pair<String, String>) =
        analyticsManager.track(AnalyticEvent(name).apply { params.forEach { addProperty(it.first, it.second) } })

    fun trackCloseClick() = log("youtube_summary_url_clear")

    fun trackSummarizeClick() = log("youtube_summary_continue_tap")

    /**
     * Counts are sent as text; for example, 1500 tokens becomes tokens = "1500".
     */
    fun trackTokenCount(tokenCount: Int) = log("youtube_summary_loaded", "tokens" to tokenCount.toString())

    fun trackTruncated() = log("youtube_summary_text_truncated")

    /**
     * The property is the exception's key; for example, EmptySubtitlesException sends error =
     * "no_subtitles".
     */
    fun trackError(ex: AppException) = log("youtube_summary_link_error", "error" to ex.key)
}
