/*
 * Rewrites the URL of each outgoing request to match the billing API environment given by the
 * provider. Production URLs pass through unchanged, staging URLs get a fixed staging host, and
 * development URLs are rewritten by devServer(). Only the URL changes, because newBuilder carries
 * over the method, headers and body.
 */
package billing.api.interceptor

import app.billing.api.BillingApiEnv
import app.billing.api.BillingApiEnvProvider
import environment.devServer
import okhttp3.Interceptor
import okhttp3.Response

class BillingApiEnvInterceptor(
    private val billingApiEnvProvider: BillingApiEnvProvider,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val billingApiEnvUrl = when (billingApiEnvProvider.getEnvironment()) {
            BillingApiEnv.PROD -> request.url
            BillingApiEnv.STAGING -> request.url
                .newBuilder()
                .host("stage-billing.service.example")
                .build()

            BillingApiEnv.DEV -> request.url
                .newBuilder()
                .devServer()
                .build()
        }

        val newRequest = request
            .newBuilder()
            .url(billingApiEnvUrl)
            .build()

        return chain.proceed(newRequest)
    }

}
