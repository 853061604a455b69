/*
 * Implements HttpClient's get with a blocking OkHttp call that returns the response body as text.
 */
package app.network

import network.HttpClient
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class OkHttpTextFetcher(private val okHttpClient: OkHttpClient) : HttpClient {
    @Throws(IOException::class)
    override suspend fun get(url: String): String {
        val request = Request.Builder().url(url).build()
        // A response without a body yields an empty string.
        return okHttpClient.newCall(request).execute().body?.string() ?: ""
    }
}
