// Stand-in for Google Play Billing (com.android.billingclient:billing-ktx): no Play Store here, so the
// store answers unpaid. Products are read from their ids (e.g. "chat.android.sub.1w3trial_7": one week,
// a 3-day trial, 7 USD); a purchase flow ends USER_CANCELED unless a test's own call to
// PlayStoreStandIn.payNextPurchase() lets the next one go through. A purchase token carries its
// products under Play's signature (stubs.server.PlaySigning), so the billing backend can check it.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID
import stubs.server.PlaySigning

/** The Play store's side: what the user owns and has bought. */
object PlayStoreStandIn {
    val purchases: MutableList<Purchase> = java.util.concurrent.CopyOnWriteArrayList()
    @Volatile private var paid = false

    /** Only a test calls this: the next purchase flow is paid instead of ending unpaid. */
    fun payNextPurchase() { paid = true }

    fun clear() { purchases.clear(); paid = false }

    internal fun takePayment() = paid.also { paid = false }

    internal fun purchase(ids: List<String>) = UUID.randomUUID().toString().let { Purchase("GPA.$it", PlaySigning.seal("purchase", it, *ids.toTypedArray()), ids) }

    /** Only a test calls this: a purchase of [productId] paid in the store (here or on another device), not listed until the test adds it. */
    fun paidPurchase(productId: String) = purchase(listOf(productId))

    internal fun details(id: String): ProductDetails? {
        // The library loads products from Play; here the id alone yields them, and an id the
        // pattern misses gives null. "chat.android.sub.1w3trial_7" gives a free P3D phase, then
        // 7,000,000 micros as "$7.00" for P1W.
        val m = Regex("""(\d)([dwmy])(?:(\d+)trial)?_(\d+)$""").find(id) ?: return null
        val (count, unit, trial, price) = m.destructured
        val phases = listOfNotNull(
            trial.takeIf { it.isNotEmpty() }?.let { ProductDetails.PricingPhase(0, "Free", "P${it}D", "USD") },
            ProductDetails.PricingPhase(price.toLong() * 1_000_000, "$$price.00", "P$count${unit.uppercase()}", "USD"),
        )
        return ProductDetails(id, "subs", listOf(ProductDetails.SubscriptionOfferDetails("offer-$id", ProductDetails.PricingPhases(phases))))
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    object ConnectionState { const val DISCONNECTED = 0; const val CONNECTING = 1; const val CONNECTED = 2; const val CLOSED = 3 }
    object BillingResponseCode { const val SERVICE_DISCONNECTED = -1; const val OK = 0; const val USER_CANCELED = 1; const val DEVELOPER_ERROR = 5 }

    @Volatile var connectionState = ConnectionState.DISCONNECTED
        private set
    val isReady get() = connectionState == ConnectionState.CONNECTED

    /**
     * The library connects asynchronously and can later report a disconnect; here the client is
     * connected and the listener called before this returns, and onBillingServiceDisconnected is
     * never called.
     */
    fun startConnection(listener: BillingClientStateListener) {
        connectionState = ConnectionState.CONNECTED
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() { connectionState = ConnectionState.CLOSED }

    /** Shows the (absent) purchase screen; its outcome comes to the listener on the main thread. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        val ids = params.products.map { it.productDetails.productId }
        // No purchase screen is shown: activity and the offer token go unused, and the outcome
        // waits on the main looper until it runs.
        Handler(Looper.getMainLooper()).post {
            if (PlayStoreStandIn.takePayment()) {
                val purchase = PlayStoreStandIn.purchase(ids)
                PlayStoreStandIn.purchases += purchase
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
            } else {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * The library's build() throws unless pending purchases were enabled; here the params are
         * ignored and build() needs only the listener.
         */
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        fun build() = BillingClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
    }

    companion object {
        @JvmStatic fun newBuilder(context: Context) = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

class BillingResult(val responseCode: Int)

class PendingPurchasesParams private constructor() {
    class Builder { fun enableOneTimeProducts() = this; fun build() = PendingPurchasesParams() }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class Purchase internal constructor(val orderId: String?, val purchaseToken: String, val products: List<String>) {
    object PurchaseState { const val UNSPECIFIED_STATE = 0; const val PURCHASED = 1; const val PENDING = 2 }
    /**
     * Always PURCHASED, never PENDING as the library's can be.
     */
    val purchaseState = PurchaseState.PURCHASED
    @Volatile var isAcknowledged = false
        internal set
}

class PurchaseHistoryRecord internal constructor(val purchaseToken: String, val products: List<String>)

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class SubscriptionOfferDetails internal constructor(val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase internal constructor(
        val priceAmountMicros: Long,
        val formattedPrice: String,
        val billingPeriod: String,
        val priceCurrencyCode: String,
    )
}

class QueryProductDetailsParams private constructor(val products: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""; private var type = ""
            fun setProductId(id: String) = apply { this.id = id }
            fun setProductType(type: String) = apply { this.type = type }
            fun build() = Product(id, type)
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }
    class Builder {
        private var list = emptyList<Product>()
        fun setProductList(list: List<Product>) = apply { this.list = list }
        fun build() = QueryProductDetailsParams(list)
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder { private var type = ""; fun setProductType(t: String) = apply { type = t }; fun build() = QueryPurchasesParams(type) }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class QueryPurchaseHistoryParams private constructor(val productType: String) {
    class Builder { private var type = ""; fun setProductType(t: String) = apply { type = t }; fun build() = QueryPurchaseHistoryParams(type) }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder { private var token = ""; fun setPurchaseToken(t: String) = apply { token = t }; fun build() = AcknowledgePurchaseParams(token) }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class BillingFlowParams private constructor(val products: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String) {
        class Builder {
            private var details: ProductDetails? = null; private var token = ""
            fun setProductDetails(d: ProductDetails) = apply { details = d }
            fun setOfferToken(t: String) = apply { token = t }
            fun build() = ProductDetailsParams(requireNotNull(details) { "ProductDetails is required" }, token)
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }
    class Builder {
        private var list = emptyList<ProductDetailsParams?>()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams?>) = apply { this.list = list }
        fun build() = BillingFlowParams(list.map { requireNotNull(it) { "Details of the products must be provided." } })
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)
class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)
class PurchaseHistoryResult(val billingResult: BillingResult, val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?)

private fun BillingClient.answer() =
    BillingResult(if (isReady) BillingClient.BillingResponseCode.OK else BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams) =
    ProductDetailsResult(answer(), params.products.mapNotNull { PlayStoreStandIn.details(it.productId) }.takeIf { isReady })

/**
 * productType is ignored: every purchase in the store comes back whatever type is asked, unlike
 * the library's per-type query.
 */
suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams) =
    PurchasesResult(answer(), if (isReady) PlayStoreStandIn.purchases.toList() else emptyList())

suspend fun BillingClient.queryPurchaseHistory(params: QueryPurchaseHistoryParams) =
    PurchaseHistoryResult(answer(), PlayStoreStandIn.purchases.map { PurchaseHistoryRecord(it.purchaseToken, it.products) }.takeIf { isReady })

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = answer().also {
    if (isReady) PlayStoreStandIn.purchases.filter { it.purchaseToken == params.purchaseToken }.forEach { it.isAcknowledged = true }
}
