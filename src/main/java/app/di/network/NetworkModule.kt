/*
 * Koin module that wires the networking stack. The network monitor, error handler and HttpClient
 * are singletons. The Retrofit builder, client factory, call adapter factory and Gson converter
 * are built anew on each injection.
 */
package app.di.network

import app.platform.ContextProvider
import app.network.OkHttpTextFetcher
import app.network.adapter.ApiCallAdapterFactory
import network.HttpClientFactory
import network.RetrofitBuilder
import network.HttpClient
import app.network.handler.ErrorHandler
import app.network.impl.HttpClientFactoryImpl
import app.network.impl.RetrofitBuilderImpl
import network.NetworkMonitor
import network.NetworkStateMonitor
import app.serialization.EnumTypeAdapter
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import org.koin.dsl.module
import retrofit2.converter.gson.GsonConverterFactory

val libNetworkModule =
    module {
        single<NetworkMonitor> {
            NetworkStateMonitor(
                get<ContextProvider>(),
            )
        }
        factory<RetrofitBuilder> {
            // Each get() resolves one constructor argument by its declared type from the loaded
            // modules.
            RetrofitBuilderImpl(
                get(),
                get(),
                get(),
            )
        }
        factory<HttpClientFactory> { HttpClientFactoryImpl }
        factory<ApiCallAdapterFactory> { ApiCallAdapterFactory() }
        single<ErrorHandler> { ErrorHandler }
        factory<GsonConverterFactory> {
            // Lenient strictness tolerates loosely formed JSON. Every enum type goes through
            // EnumTypeAdapter. Field names map camelCase to snake_case, so textId is read from and
            // written as text_id.
            val gson =
                GsonBuilder()
                    .setStrictness(Strictness.LENIENT)
                    .registerTypeHierarchyAdapter(
                        Enum::class.java,
                        EnumTypeAdapter<Enum<*>>(),
                    ).setFieldNamingPolicy(
                        FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES,
                    ).create()
            GsonConverterFactory.create(gson)
        }

        // As a singleton, this block calls the client factory only once, so every HttpClient user
        // shares the same OkHttp client.
        single<HttpClient> {
            val okHttpClient = get<HttpClientFactory>().create()
            OkHttpTextFetcher(okHttpClient)
        }
    }
