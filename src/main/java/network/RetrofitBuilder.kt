package network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds a Retrofit for one base URL with the app's call adapters. */
interface RetrofitBuilder {
    fun build(
        baseURL: String,
        httpClient: OkHttpClient,
        converterFactory: GsonConverterFactory,
    ): Retrofit
}
