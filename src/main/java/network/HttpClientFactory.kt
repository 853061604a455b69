package network

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/** Builds the OkHttp clients of the app's API stacks, each with its own interceptors. */
interface HttpClientFactory {
    fun create(interceptors: List<Interceptor> = emptyList()): OkHttpClient
}
