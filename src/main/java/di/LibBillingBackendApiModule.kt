/*
 * Builds the billing backend client graph in Koin: a lenient Gson converter and an OkHttp client
 * with the environment and token interceptors feed one Retrofit instance, from which
 * SubscriptionsApi is created. The Retrofit, OkHttpClient and converter bindings carry
 * BILLING_API_QUALIFIER so they stay apart from unqualified bindings of the same types.
 */
package di

import g9.SubscriptionsApi
import client.BillingApiClient
import app.billing.BillingApiClientImpl
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import app.billing.api.BillingApiEnvProvider
import app.billing.env.BillingEnvironmentRepository
import billing.api.interceptor.BillingApiEnvInterceptor
import billing.api.interceptor.BillingApiTokenInterceptor
import network.HttpClientFactory
import network.RetrofitBuilder
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val libBillingBackendApiModule = module {
    single<Retrofit>(named(BILLING_API_QUALIFIER)) {
        get<RetrofitBuilder>().build(
            "https://billing.example",
            get(named(BILLING_API_QUALIFIER)),
            get<GsonConverterFactory>(named(BILLING_API_QUALIFIER)),
        )
    }
    single<SubscriptionsApi> { get<Retrofit>(named(BILLING_API_QUALIFIER)).create(SubscriptionsApi::class.java) }
    single<GsonConverterFactory>(named(BILLING_API_QUALIFIER)) {
        // Lenient strictness lets Gson parse loosely formed JSON, such as unquoted names or
        // single-quoted strings.
        val gson = GsonBuilder()
            .setStrictness(Strictness.LENIENT)
            .create()
        GsonConverterFactory.create(gson)
    }
    single<OkHttpClient>(named(BILLING_API_QUALIFIER)) {
        get<HttpClientFactory>().create(
            listOf(
                get<BillingApiEnvInterceptor>(),
                get<BillingApiTokenInterceptor>(),
            ),
        )
    }
    single<BillingApiEnvInterceptor> { BillingApiEnvInterceptor(get()) }
    single<BillingApiTokenInterceptor> { BillingApiTokenInterceptor(get(), get(), get()) }
    // Requests for BillingApiEnvProvider receive the BillingEnvironmentRepository singleton.
    single<BillingApiEnvProvider> { BillingEnvironmentRepository(get()) }
    single<BillingApiClient> { BillingApiClientImpl(get(), get()) }
}

/**
 * Every qualified lookup in this module goes through this one constant, so its bindings and
 * lookups always match.
 */
const val BILLING_API_QUALIFIER = "billing_api"
