/*
 * Builds OkHttp clients that add the given interceptors onto one shared base configuration.
 */
package app.network.impl

import network.HttpClientFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClientFactoryImpl : HttpClientFactory {
    // One base client: the derived ones share its connection pool and dispatcher.
    private val baseClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * newBuilder keeps the base timeouts. Interceptors are added in list order, which is the order
     * each request passes through them.
     */
    override fun create(interceptors: List<Interceptor>): OkHttpClient =
        baseClient.newBuilder().apply { interceptors.forEach(::addInterceptor) }.build()
}
