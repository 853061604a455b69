package network.interceptor

import environment.DataSourceContract
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class ApiEnvInterceptor(private val apiEnvProvider: DataSourceContract) : Interceptor {
    /**
     * Sends the request to the chosen environment's host, keeping its path and query; the
     * environment is read on every request, so a switch applies at once.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val host = apiEnvProvider.getApiEnv().baseUrl.toHttpUrl()
        val url = chain.request().url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}
