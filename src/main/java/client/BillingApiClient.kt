/*
 * getSubscriptions takes the user's token. verifyGoogleSubscription takes a Play purchase token
 * and a product id and returns one WebSubscription.
 */
package client

import com.cyridex.lib_billing_backend_api.client.WebSubscription

/** The billing backend: the user's subscriptions, and a Google purchase to verify. */
interface BillingApiClient {
    suspend fun getSubscriptions(token: String): Result<List<WebSubscription>>

    suspend fun verifyGoogleSubscription(purchaseToken: String, productId: String): Result<WebSubscription>
}
