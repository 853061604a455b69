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
 * Koin module body for the web API graph; every Retrofit-side binding is qualified so it never
 * collides with unqualified app-wide clients.
 */
internal object WebApiModuleConfig : (Module) -> Unit {
    override fun invoke(module: Module) {
        defineModule(module)
    }

    private fun defineModule(webApiModule: Module) {
        webApiModule.single<Retrofit>(named(QUALIFIER)) {
            val retrofitBuilder = get<RetrofitBuilder>(null, null)
            // Must be the qualified client, so requests carry the host and refresh interceptors
            // rather than the default client's.
            val httpClient = get<OkHttpClient>(named(QUALIFIER), null)
            val build =
                retrofitBuilder
                    .build("https://webapi.example", httpClient, get<GsonConverterFactory>(named(QUALIFIER), null))
            build
        }

        webApiModule.single<AuthApi>(null) {
            // AuthApi is bound unqualified, but always comes from the qualified Retrofit, so it
            // uses this module's base URL, client and converter.
            val create = get<Retrofit>(named(QUALIFIER), null).create(AuthApi::class.java)
            create
        }

        webApiModule.single<GsonConverterFactory>(named(QUALIFIER)) {
            val create =
                GsonConverterFactory.create(
                    GsonBuilder()
                        .setStrictness(Strictness.LENIENT)
                        .create()
                )
            create
        }

        webApiModule.single<OkHttpClient>(named(QUALIFIER)) {
            val create =
                get<HttpClientFactory>(null, null)
                    .create(
                        listOf(
                            get<WebApiHostInterceptor>(null, null),
                            get<WebApiRefreshInterceptor>(null, null)
                        )
                    )
            create
        }
        webApiModule.single<WebApiHostInterceptor> {
            val webApiHostInterceptor = WebApiHostInterceptor(get<WebApiEnvProvider>(null, null))
            webApiHostInterceptor
        }

        webApiModule.single<WebApiRefreshInterceptor> {
            val webApiRefreshInterceptor =
                WebApiRefreshInterceptor(
                    get<KeyValueStorage>(null, null),
                    get<WebApiEnvProvider>(null, null),
                    get<Analytics>(null, null)
                )
            webApiRefreshInterceptor
        }

        // One provider instance is shared by both interceptors, so they see the same environment.
        webApiModule.single<WebApiEnvProvider> {
            val webApiEnvProviderImpl = WebApiEnvProviderImpl(get<KeyValueStorage>(null, null))
            webApiEnvProviderImpl
        }

        webApiModule.single<WebApiClient> {
            val webApiClientImpl = WebApiClientImpl(get<AuthApi>(null, null), get<Analytics>(null, null))
            webApiClientImpl
        }

        // Analytics is shared by the refresh interceptor and the client.
        webApiModule.single<Analytics> {
            val dataSourceImpl = DataSourceImpl(get<AnalyticsManager>(null, null))
            dataSourceImpl
        }
    }
}
