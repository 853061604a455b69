/*
 * Rewrites the host of every outgoing request's URL to match the environment reported by
 * WebApiEnvProvider, leaving PROD requests unchanged, then passes the request on.
 */
package webapi

import environment.WebApiEnvProvider
import environment.WebApiEnvironment
import environment.devServer
import okhttp3.Interceptor
import okhttp3.Response

class WebApiHostInterceptor(
    private val webApiEnvProvider: WebApiEnvProvider,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        var url = chain.request().url
        // The environment is read per request, so a switch takes effect on the next call.
        when (webApiEnvProvider.getWebApiEnv()) {
            WebApiEnvironment.DEV ->
                url =
                    url
                        .newBuilder()
                        .devServer()
                        .build()

            // Only the host is replaced; scheme, path and query stay as they were.
            WebApiEnvironment.STAGING ->
                url =
                    url
                        .newBuilder()
                        .host("stage-api-web.service.example")
                        .build()

            WebApiEnvironment.PROD -> {
                // do nothing
            }
        }
        request.url(url)
        return chain.proceed(request.build())
    }
}
