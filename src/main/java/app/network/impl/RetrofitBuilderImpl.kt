/*
 * Builds Retrofit instances that share one call adapter factory and put a Flow converter for
 * streamed events ahead of Gson.
 */
package app.network.impl

import app.network.adapter.ApiCallAdapterFactory
import app.network.adapter.FlowConverterFactory
import network.RetrofitBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class RetrofitBuilderImpl(
    private val callAdapterFactory: ApiCallAdapterFactory,
    private val defaultConverterFactory: GsonConverterFactory,
    private val httpClientFactory: network.HttpClientFactory,
) : RetrofitBuilder {

    /**
     * Convenience overload that uses the factory's no-argument client and the default Gson
     * converter; unlike the other overload, it is not part of RetrofitBuilder.
     */
    fun build(baseURL: String): Retrofit =
        build(baseURL, httpClientFactory.create(), defaultConverterFactory)

    /**
     * Factories are tried in the order added, so the Flow factory must stay first; the same Gson
     * factory also decodes each streamed item.
     */
    override fun build(
        baseURL: String,
        httpClient: OkHttpClient,
        converterFactory: GsonConverterFactory,
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseURL)
        .client(httpClient)
        .addCallAdapterFactory(callAdapterFactory)
        // Streamed bodies (Flow<T>) are read as server-sent events before Gson sees them.
        .addConverterFactory(FlowConverterFactory(converterFactory))
        .addConverterFactory(converterFactory)
        .build()
}
