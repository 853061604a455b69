/*
 * Callbacks that feed conversion events: deep link JSON, tracker start, and completed purchases.
 */
package app.facebook

/** Facebook conversion events (PrideNix): fed by the AppsFlyer tracker's deep link and start, and by purchases. */
interface PrideNixManager {
    fun onDeepLinkData(json: String)
    fun onTrackerInitialized()
    fun onSubscriptionPurchased(productId: String, orderId: String?, price: Float, currency: String)
}
