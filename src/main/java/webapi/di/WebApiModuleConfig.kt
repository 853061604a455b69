/*
 * Registers Koin singletons for the web API: a Retrofit built on a qualified OkHttp client with
 * host and refresh interceptors and a lenient Gson converter, an AuthApi created from it, and a
 * client pairing AuthApi with analytics. Koin resolves each get() lazily when a singleton is first
 * needed, so the order of these declarations does not matter.
 */
package webapi.di
import app.analytics.AnalyticsManager

import storage.KeyValueStorage
import webapi.WebApiHostInterceptor
import webapi.WebApiRefreshInterceptor
import network.auth.AuthApi
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import network.HttpClientFactory
import network.RetrofitBuilder
import environment.WebApiEnvProvider
import webapi.env.impl.WebApiEnvProviderImpl
import webapi.analytics.Analytics
import webapi.analytics.impl.DataSourceImpl
import web.client.WebApiClient
import web.client.WebApiClientImpl

/**
 * Implementing (Module) -> Unit lets this object be passed directly as a module declaration.
 */
internal object WebApiModuleConfig : (Module) -> Unit {
    override fun invoke(module: Module) {
        defineModule(module)
    }

    private fun defineModule(webApiModule: Module) {
        // The QUALIFIER name keeps this Retrofit, its OkHttp client and its converter apart from
        // unqualified ones elsewhere in the graph, so AuthApi must ask for it by the same name.
        webApiModule.single<Retrofit>(named(QUALIFIER)) {
            val retrofitBuilder = get<RetrofitBuilder>()
            val httpClient = get<OkHttpClient>(named(QUALIFIER))
            retrofitBuilder
                .build("https://webapi.example", httpClient, get<GsonConverterFactory>(named(QUALIFIER)))
        }

        webApiModule.single<AuthApi> {
            get<Retrofit>(named(QUALIFIER)).create(AuthApi::class.java)
        }

        webApiModule.single<GsonConverterFactory>(named(QUALIFIER)) {
            GsonConverterFactory.create(
                GsonBuilder()
                    .setStrictness(Strictness.LENIENT)
                    .create()
            )
        }

        webApiModule.single<OkHttpClient>(named(QUALIFIER)) {
            get<HttpClientFactory>()
                .create(
                    listOf(
                        get<WebApiHostInterceptor>(),
                        get<WebApiRefreshInterceptor>()
                    )
                )
        }
        webApiModule.single<WebApiHostInterceptor> {
            WebApiHostInterceptor(get<WebApiEnvProvider>())
        }

        webApiModule.single<WebApiRefreshInterceptor> {
            WebApiRefreshInterceptor(
                get<KeyValueStorage>(),
                get<WebApiEnvProvider>(),
                get<Analytics>()
            )
        }

        // This single instance backs both interceptors.
        webApiModule.single<WebApiEnvProvider> {
            WebApiEnvProviderImpl(get<KeyValueStorage>())
        }

        webApiModule.single<WebApiClient> {
            WebApiClientImpl(get<AuthApi>(), get<Analytics>())
        }

        webApiModule.single<Analytics> {
            DataSourceImpl(get<AnalyticsManager>())
        }
    }
}
