/*
 * Purchase outcome: bought subscription with optional token, user cancellation, or failure.
 */
package billing

sealed class PurchaseResult {
    class Purchased(val subscription: Subscription, val token: String?) : PurchaseResult()

    data object Cancelled : PurchaseResult()

    data object Error : PurchaseResult()
}
