/*
 * Sends each web API failure as one web_api_request_error event with endpoint, status and detail;
 * a null httpCode goes out as the text "null".
 */
package webapi.analytics.impl

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent
import webapi.analytics.Analytics

class DataSourceImpl(private val analyticsManager: AnalyticsManager) : Analytics {
    override fun trackError(endpointName: String, httpCode: Int?, message: String) =
        analyticsManager.track(
            AnalyticEvent("web_api_request_error").apply {
                addProperty("endpoint", endpointName)
                addProperty("status", httpCode.toString())
                addProperty("detail", message)
            }
        )
}
