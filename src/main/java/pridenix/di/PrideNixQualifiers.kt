/*
 * Registers a Koin module that builds an event-sending stack against one fixed backend. The
 * OkHttpClient, Gson converter and Retrofit are bound under one shared name, so that Retrofit is
 * built from these instances rather than from any app-wide ones. PrideNixApi is created from that
 * Retrofit, and the client and manager bindings then take their dependencies by type. Koin singles
 * are created on first request, so the order of the definitions doesn't matter.
 */
package pridenix.di

import app.garvinor.PrideNixApi
import capidata.PrideNixRepositoryImpl
import app.facebook.PrideNixManager
import app.pridenix.client.PrideNixClient
import app.pridenix.PrideNixManagerImpl
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import environment.DevServerInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import network.HttpClientFactory
import network.RetrofitBuilder
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PrideNixQualifiers {
    /**
     * Public so other modules can request these named instances, and every named lookup here must
     * use it.
     */
    const val qualifierName = "name_facebook_capi"

    private const val BACKEND_URL = "https://events.service.example"

    val qualifier = module {

        single(named(qualifierName)) {
            // Only the builder comes unqualified from the graph. The client and converter are
            // fetched by name, so they resolve to the definitions below.
            val retrofitBuilder = get<RetrofitBuilder>()
            retrofitBuilder.build(
                baseURL = BACKEND_URL,
                httpClient = get<OkHttpClient>(named(qualifierName)),
                converterFactory = get<GsonConverterFactory>(named(qualifierName))
            )
        }

        // Unqualified, so only one PrideNixApi binding may exist.
        single {
            get<Retrofit>(named(qualifierName)).create(PrideNixApi::class.java)
        }

        single(named(qualifierName)) {
            // Lenient strictness lets Gson accept JSON that strict parsing would reject. The
            // naming policy maps a property such as eventName to the JSON key event_name.
            GsonConverterFactory.create(
                GsonBuilder()
                    .setStrictness(Strictness.LENIENT)
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
            )
        }

        single<OkHttpClient>(named(qualifierName)) {
            val httpClientFactory = get<HttpClientFactory>()
            // In the DEV API environment events go to the development server.
            httpClientFactory.create(listOf(DevServerInterceptor(get())))
        }

        single<PrideNixClient> {
            PrideNixRepositoryImpl(get())
        }

        single<PrideNixManager> {
            // The scope is built in this definition, so being a single, the manager gets one
            // scope shared by all who inject it.
            PrideNixManagerImpl(
                appScope = CoroutineScope(Dispatchers.IO),
                client = get(),
                keyValueStorage = get(),
                versionProvider = get(),
                contextProvider = get()
            )
        }
    }
}
