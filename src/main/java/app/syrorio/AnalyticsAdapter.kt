/*
 * Web page summary analytics; the event and property names come from SyroRioKeys.
 */
package app.syrorio

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent
import app.network.error.NetworkException

/** Events of the web page summary, named by [SyroRioKeys]. */
class AnalyticsAdapter(private val analyticsManager: AnalyticsManager) {
    /**
     * Pairs become string properties; with none, the event has only its name.
     */
    private fun log(name: String, vararg params: Pair<String, String>) =
        analyticsManager.track(AnalyticEvent(name).apply { params.forEach { addProperty(it.first, it.second) } })

    fun logBackClick() = log(SyroRioKeys.urlClearKey)

    fun logSummarizeClick() = log(SyroRioKeys.continueTapKey)

    /**
     * The count is sent as text; for example, 2048 tokens is sent as "2048".
     */
    fun logTokenCount(tokens: Int) = log(SyroRioKeys.loadedKey, SyroRioKeys.tokensKey to tokens.toString())

    fun logTruncated() = log(SyroRioKeys.textTruncatedKey)

    /**
     * The error property holds the exception's key.
     */
    fun logError(ex: NetworkException) = log(SyroRioKeys.linkErrorKey, SyroRioKeys.errorKey to ex.key)
}
