/*
 * Calls the subscriptions backend to look up web subscriptions by token or to verify a Google
 * purchase, converting each response model with map(). Both methods unwrap the API call into a
 * Result and map the payload inside mapCatching. They then swap any failure for a typed billing
 * error when the mapper yields one, and report failures to analytics under their endpoint name.
 */
package app.billing

import com.cyridex.lib_utils.lang.unwrapped

import webapi.analytics.Analytics
import g9.SubscriptionsApi
import client.BillingApiClient
import app.billing2.BillingErrorMapper
import billingmapper.map
import com.cyridex.lib_billing_backend_api.client.WebSubscription
import com.cyridex.lib_billing_backend_api.error.BillingApiError
import com.cyridex.lib_billing_backend_api.network.model.request.CheckSubscriptionsRequest
import com.cyridex.lib_billing_backend_api.network.model.request.VerifyGoogleSubscriptionRequest

internal class BillingApiClientImpl(
    private val billingApi: SubscriptionsApi,
    private val analytics: Analytics,
) : BillingApiClient {
    /**
     * A failure while mapping any single subscription fails the whole list, because mapCatching
     * wraps the entire map call.
     */
    override suspend fun getSubscriptions(token: String): Result<List<WebSubscription>> =
        billingApi
            .checkSubscriptions(CheckSubscriptionsRequest(token)).unwrapped()
            .mapCatching { response -> response.subscriptions.map { it.map() } }
            // Replace the failure with a typed billing error when one can be derived from it
            .let { result ->
                val error = result.exceptionOrNull()?.let(BillingErrorMapper::toBillingApiError)
                // When the mapper returns null, the original failure passes through unchanged, and
                // so does a success.
                if (error != null) Result.failure(error) else result
            }
            .onFailure {
                // This runs after the error swap, so an HTTP code is reported only when the
                // failure became a BillingHttpError; an exception without a message is logged by
                // its class name.
                analytics.trackError(
                    endpointName = "v1/subscriptions/search",
                    httpCode = (it as? BillingApiError.BillingHttpError)?.code,
                    message = it.message ?: it::class.java.name,
                )
            }

    override suspend fun verifyGoogleSubscription(
        purchaseToken: String,
        productId: String,
    ): Result<WebSubscription> =
        billingApi
            .verifyGoogleSubscription(
                VerifyGoogleSubscriptionRequest(
                    purchaseToken = purchaseToken,
                    productId = productId,
                ),
            ).unwrapped().mapCatching { it.subscription.map() }
            // Replace the failure with a typed billing error when one can be derived from it
            .let { result ->
                val error = result.exceptionOrNull()?.let(BillingErrorMapper::toBillingApiError)
                if (error != null) Result.failure(error) else result
            }
            .onFailure {
                analytics.trackError(
                    endpointName = "v1/subscriptions/google",
                    httpCode = (it as? BillingApiError.BillingHttpError)?.code,
                    message = it.message ?: it::class.java.name,
                )
            }
}
