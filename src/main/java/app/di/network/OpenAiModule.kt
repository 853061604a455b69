/*
 * Registers the chat network stack in Koin: three storage-backed data sources, three interceptors,
 * an OkHttp client built from them, Retrofit on that client, and then the API service and the
 * client wrapper on top. Resolution runs upward from the named OkHttp client to OpenAiClient.
 * Interceptors are factories, so each client build gets new instances, while the client, Retrofit
 * and API are singles shared app-wide.
 */
package app.di.network

import api.OpenAiApi
import apienv.ApiEnvStorage
import app.search.SearchEngineSettings
import com.cyridex.lib_open_ai.client.OpenAiClient
import environment.ApiEnvironment
import environment.DataSourceContract
import image.ImageEngineStorage
import image.RemoteDataSource
import impl.OpenAiClientImpl
import network.HttpClientFactory
import network.RetrofitBuilder
import network.interceptor.ApiEnvInterceptor
import network.interceptor.HeaderInterceptor
import network.interceptor.TimeoutInterceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import search.LocalDataSource

/**
 * Qualifier shared by the OkHttp client and Retrofit below, so the Retrofit lookup gets this
 * client and not another registered one.
 */
private val chatApi = named("chat_api")

/** The chat API: its environment, the signed and timed OkHttp client, Retrofit and client. */
val libOpenAiModule = module {
    single<DataSourceContract> { ApiEnvStorage(get()) }
    single<LocalDataSource> { SearchEngineSettings(get()) }
    single<RemoteDataSource> { ImageEngineStorage(get()) }
    factory { ApiEnvInterceptor(get()) }
    factory { HeaderInterceptor(get(), get(), get(), get(), get()) }
    factory { TimeoutInterceptor(get()) }
    // The host is chosen first; the signature covers method, path and body, which stay as built.
    single<OkHttpClient>(chatApi) {
        get<HttpClientFactory>().create(
            listOf(get<ApiEnvInterceptor>(), get<HeaderInterceptor>(), get<TimeoutInterceptor>()),
        )
    }
    single<Retrofit>(chatApi) {
        get<RetrofitBuilder>().build(ApiEnvironment.PROD.baseUrl, get(chatApi), get())
    }
    single<OpenAiApi> { get<Retrofit>(chatApi).create(OpenAiApi::class.java) }
    single<OpenAiClient> { OpenAiClientImpl(get(), get(), get(), get()) }
}
