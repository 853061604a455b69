/*
 * Contract for posting conversion events; each call returns Result<Unit>, so failures come back as
 * values.
 */
package app.pridenix.client

/** Sends conversion events (install, subscription) to the events server. */
interface PrideNixClient {
    suspend fun sendAppInstallEvent(fbclid: String, externalId: String, fbp: String, eventParams: List<String>): Result<Unit>

    /**
     * Subscription events add the product, an optional order id, and the price as a string with
     * its currency.
     */
    suspend fun sendSubscriptionEvent(
        eventName: String,
        fbclid: String,
        externalId: String,
        fbp: String,
        eventParams: List<String>,
        productId: String,
        orderId: String?,
        price: String,
        currency: String,
    ): Result<Unit>
}
