/*
 * Sends conversion events through PrideNixApi. Install and subscription events come from one
 * builder and differ only in the purchase fields added afterwards.
 */
package capidata

import com.cyridex.lib_utils.lang.unwrapped

import app.garvinor.PrideNixApi
import app.pridenix.client.PrideNixClient
import com.cyridex.lib_facebook_capi.network.model.AppData
import com.cyridex.lib_facebook_capi.network.model.PrideNixEvent

/** Builds each conversion event with the device's parameters and posts it. */
class PrideNixRepositoryImpl(private val api: PrideNixApi) : PrideNixClient {
    /**
     * The install event is named MobileAppInstall, and this class gives it no product, order,
     * price or currency.
     */
    override suspend fun sendAppInstallEvent(fbclid: String, externalId: String, fbp: String, eventParams: List<String>) =
        api.sendEvent(event("MobileAppInstall", fbclid, externalId, fbp, eventParams)).unwrapped()

    /**
     * The caller supplies eventName here. copy adds the purchase fields to the shared event and
     * sends orderId, which may be null, as subscriptionId.
     */
    override suspend fun sendSubscriptionEvent(
        eventName: String,
        fbclid: String,
        externalId: String,
        fbp: String,
        eventParams: List<String>,
        productId: String,
        orderId: String?,
        price: String,
        currency: String,
    ) = api.sendEvent(
        event(eventName, fbclid, externalId, fbp, eventParams)
            .copy(productId = productId, subscriptionId = orderId, priceAmount = price, currency = currency),
    ).unwrapped()

    /**
     * Both tracking flags are always true, and the caller's parameters go out as extinfo in the
     * order given.
     */
    private fun event(name: String, fbclid: String, externalId: String, fbp: String, params: List<String>) = PrideNixEvent(
        eventName = name,
        fbclid = fbclid,
        externalId = externalId,
        fbp = fbp,
        appData = AppData(advertiserTrackingEnabled = true, applicationTrackingEnabled = true, extinfo = params),
    )
}
