/*
 * Declares one error report with endpoint, optional HTTP code and message.
 */
package webapi.analytics

/** Reports failed web API requests. */
interface Analytics {
    fun trackError(endpointName: String, httpCode: Int?, message: String)
}
