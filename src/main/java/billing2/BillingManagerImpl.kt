/*
 * Wraps Google Play Billing for subscription products behind BillingManager and ties it to a
 * lifecycle owner. onCreate builds the client and collects connectionFlow, which copies every
 * reported state into connectionState. ensureConnected reads that state so getSubscriptions and
 * buySubscription can wait out a connection attempt that is still in progress. buySubscription
 * records pendingProductId, launches the billing flow and suspends on purchaseResults.
 * onPurchasesUpdated fills purchaseResults after acknowledging purchases, syncing with Qonversion
 * and looking up the bought product. onCreate must run before any other method, because the scope
 * and client are lateinit.
 */
package billing2

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.billing.mapper.buildOfferParams
import app.billing.mapper.buildProductParams
import app.billing.mapper.toSubscription
import billing.BillingManager
import billing.PurchaseResult
import billing.Subscription
import billing.SubscriptionsResult
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import com.qonversion.android.sdk.Qonversion
import app.platform.ContextProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLog
import subscriptionsync.SyncSubscriptionsUseCase

/**
 * The class registers itself as the client's purchase listener in onCreate, so buySubscription and
 * onPurchasesUpdated hand results to each other through pendingProductId and purchaseResults.
 */
internal class BillingManagerImpl(
    private val contextProvider: ContextProvider,
    private val syncSubscriptionsUseCase: SyncSubscriptionsUseCase,
) : BillingManager, PurchasesUpdatedListener {

  /**
   * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var lifecycleScope: LifecycleCoroutineScope
  private lateinit var billingClient: BillingClient

  /**
   * Product id from the latest buySubscription call. It is never cleared, only overwritten by the
   * next call, and onPurchasesUpdated matches product details and purchase tokens against it.
   */
  private var pendingProductId: String? = null

  /**
   * Starts as DISCONNECTED and holds the last state delivered by connectionFlow; ensureConnected
   * waits on it while the client is CONNECTING.
   */
  private val connectionState = MutableStateFlow(BillingClient.ConnectionState.DISCONNECTED)

  /**
   * With replay = 1, a subscriber that arrives after the emission still receives the result.
   */
  private val purchaseResults = MutableSharedFlow<PurchaseResult>(replay = 1)

  // Emits the client's connection state and reconnects with a doubling delay after a disconnect.
  private fun connectionFlow(): Flow<Int> = callbackFlow {
    // Doubles after each reconnect attempt and is capped at the maximum: 1000, 2000, 4000, 8000,
    // 16000, 32000, then 60000 ms from then on. A successful setup resets it.
    var retryDelay = CONNECT_RETRY_MIN_DELAY_MS

    val connectionListener = object : BillingClientStateListener {
      // Points at this listener itself, through the also block below, so the retry can pass it
      // back to startConnection. awaitClose clears it, and any retry that fires afterwards then
      // skips reconnecting.
      var listener: BillingClientStateListener? = null

      override fun onBillingServiceDisconnected() {

        trySend(billingClient.connectionState)

        with(lifecycleScope) {
          // The retry runs in lifecycleScope rather than the flow's own scope, so it can outlive
          // the collector; the null check on listener is what stops it from reconnecting then.
          launch(Dispatchers.Default) {
            delay(timeMillis = retryDelay)
            listener?.let { billingClient.startConnection(it) }
            // Reports the state right after startConnection, so collectors see that a new attempt
            // has begun.
            trySend(billingClient.connectionState)
            retryDelay = (retryDelay * 2)
              .coerceAtMost(CONNECT_RETRY_MAX_DELAY_MS)
          }
        }
      }

      override fun onBillingSetupFinished(
        result: BillingResult,
      ) {
        trySend(billingClient.connectionState)
        // Only a successful setup resets the backoff; a failed setup keeps the current delay.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
          retryDelay = CONNECT_RETRY_MIN_DELAY_MS
        }
      }

    }.also { it.listener = it }

    billingClient.startConnection(connectionListener)

    // Reports the state immediately, so connectionState is updated before any callback arrives.
    trySend(billingClient.connectionState)

    awaitClose {
      connectionListener.listener = null
    }
  }

  /**
   * If the client is ready, block gets true. For any state other than CONNECTING, block gets false
   * and no connection is attempted. While the client is CONNECTING, it suspends until
   * connectionState leaves CONNECTING and passes true only if the new state is CONNECTED.
   */
  private suspend fun <T> ensureConnected(
    block: suspend (Boolean) -> T,
  ): T {
    if (billingClient.isReady) {
      return block(true)
    }
    if (billingClient.connectionState != BillingClient.ConnectionState.CONNECTING) {
      return block(false)
    }
    // Still connecting: wait for the next reported state.
    val isConnected = connectionState.first { it != BillingClient.ConnectionState.CONNECTING } == BillingClient.ConnectionState.CONNECTED
    return block(isConnected)
  }

  /**
   * Builds a single query that covers every id from SubscriptionProductIds.asList(); each id goes
   * through buildProductParams with product type "subs".
   */
  private suspend fun querySubscriptionDetails(): ProductDetailsResult {
    val params = SubscriptionProductIds.asList()
      .map { it.buildProductParams("subs") }
      .let {
        QueryProductDetailsParams.newBuilder()
          .setProductList(it)
          .build()
      }
    return billingClient.queryProductDetails(
      params,
    )
  }

  /**
   * Returns purchase history records for subscriptions, not owned purchases; getSubscriptions uses
   * them only as purchasesHistory.
   */
  private suspend fun queryPurchasesAsync(): PurchaseHistoryResult {
    val params = QueryPurchaseHistoryParams.newBuilder()
      .setProductType("subs")
      .build()
    return billingClient.queryPurchaseHistory(
      params,
    )
  }

  /**
   * Returns the subscription purchases the user currently holds; getSubscriptions acknowledges
   * these and derives ownership from them.
   */
  private suspend fun queryPurchaseHistoryAsync(): PurchasesResult {
    val params = QueryPurchasesParams.newBuilder()
      .setProductType("subs")
      .build()
    return billingClient.queryPurchasesAsync(
      params,
    )
  }

  /**
   * Acknowledges one purchase at a time, and each call suspends. Purchases that are pending or
   * already acknowledged are skipped, and the result of acknowledgePurchase is not checked.
   */
  private suspend fun handlePurchases(
    purchases: Iterable<Purchase>,
  ) {
    purchases.forEach {
      if (it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged) {
        AcknowledgePurchaseParams.newBuilder()
          .setPurchaseToken(it.purchaseToken)
          .build()
          .let { billingClient.acknowledgePurchase(it) }
      }
    }
  }

  private fun toSubscriptionDetails(
    details: ProductDetailsResult,
    purchases: PurchasesResult,
  ): List<Subscription> {
    // A null details list yields an empty list instead of an error.
    val productDetailsList = details.productDetailsList
      ?: return emptyList()

    return productDetailsList.mapNotNull {
      // OWNED if any current purchase lists this product id. For example, a purchase whose
      // products are [a] makes a OWNED and leaves b AVAILABLE.
      val ownership = purchases.purchasesList.any { p ->
        it.productId in p.products
      }.let {
        if (it) Subscription.OwnershipState.OWNED
        else Subscription.OwnershipState.AVAILABLE
      }
      // mapNotNull drops any null that toSubscription returns.
      it.toSubscription(ownership)
    }
  }

  /**
   * Runs on Dispatchers.Default. The three queries run one after another, and a single non-OK
   * response code turns the whole call into Error.
   */
  override suspend fun getSubscriptions(): SubscriptionsResult = withContext(Dispatchers.Default) {
    ensureConnected { connected ->
      if (!connected) return@ensureConnected SubscriptionsResult.Error

      val productsDetailsResult = querySubscriptionDetails()
      val purchasesResult = queryPurchaseHistoryAsync()
      val purchasesHistoryResult = queryPurchasesAsync()

      if (
        productsDetailsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK ||
        purchasesResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK ||
        purchasesHistoryResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK
      ) {
        return@ensureConnected SubscriptionsResult.Error
      }

      // Acknowledgement happens only after all three queries have succeeded.
      handlePurchases(purchasesResult.purchasesList)

      val list = toSubscriptionDetails(
        details = productsDetailsResult,
        purchases = purchasesResult,
      )

      SubscriptionsResult.Success(
        subscriptions = list,
        purchasesHistory = purchasesHistoryResult.purchaseHistoryRecordList,
      )
    }
  }

  override suspend fun buySubscription(
    activity: Activity,
    product: Subscription,
  ): PurchaseResult = ensureConnected { connected ->
    if (!connected) return@ensureConnected PurchaseResult.Error

    // Product details are queried again here, so the offer is built from current data rather than
    // from the passed Subscription.
    val sdResult = querySubscriptionDetails()
    if (sdResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) return@ensureConnected PurchaseResult.Error

    val offerParams = sdResult.productDetailsList
      ?.firstOrNull { it.productId == product.productId }
      ?.buildOfferParams()

    val params =
      BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(listOf(offerParams))
        .build()

    // Set before launching so onPurchasesUpdated can match the returned purchases and product
    // details to this product.
    pendingProductId = product.productId

    // Clears the replayed value from any earlier purchase, so first() below waits for this flow's
    // own result.
    purchaseResults.resetReplayCache()
    val billingResult = billingClient.launchBillingFlow(
      activity,
      params,
    ).responseCode

    // When the flow fails to launch, nothing is awaited: USER_CANCELED maps to Cancelled and every
    // other code maps to Error.
    if (billingResult != BillingClient.BillingResponseCode.OK) {
      return@ensureConnected when (billingResult) {
        BillingClient.BillingResponseCode.USER_CANCELED -> {
          PurchaseResult.Cancelled
        }
        else -> PurchaseResult.Error
      }
    }

    // Suspends until onPurchasesUpdated emits. The flow replays that result, so one emitted
    // before this call subscribes still arrives.
    purchaseResults.first()
  }

  /**
   * The connection collector lives in the owner's lifecycleScope. When that scope is cancelled,
   * the callbackFlow closes and awaitClose detaches the retry listener.
   */
  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)

    lifecycleScope = owner.lifecycleScope

    billingClient = BillingClient.newBuilder(contextProvider.context)
      .setListener(this)
      .enablePendingPurchases(
        PendingPurchasesParams.newBuilder()
          .enableOneTimeProducts()
          .build()
      )
      .build()

    lifecycleScope.launch(Dispatchers.Default) {
      connectionFlow().collect { state ->
        AppLog.log(
          "connection state: ${
            when (state) {
              BillingClient.ConnectionState.DISCONNECTED -> "DISCONNECTED"
              BillingClient.ConnectionState.CLOSED -> "CLOSED"
              BillingClient.ConnectionState.CONNECTED -> "CONNECTED"
              BillingClient.ConnectionState.CONNECTING -> "CONNECTING"
              else -> "Unknown"
            }
          }",
        )

        // The only place that writes connectionState.
        connectionState.value = state
      }
    }
  }

  override fun onDestroy(owner: LifecycleOwner) {
    // Ends the client connection before the owner's destroy handling runs.
    billingClient.endConnection()
    super.onDestroy(owner)
  }

  /**
   * Each path below emits exactly one PurchaseResult from a coroutine in lifecycleScope, which
   * resumes a waiting buySubscription. The OK path acknowledges purchases, syncs with Qonversion
   * and reloads product details before it emits.
   */
  override fun onPurchasesUpdated(
    result: BillingResult,
    purchases: List<Purchase>?,
  ) {
    when (result.responseCode) {
      BillingClient.BillingResponseCode.OK -> {
        lifecycleScope.launch(Dispatchers.Default) {
          // A null list becomes an empty set, and toSet drops duplicate purchases.
          handlePurchases(purchases?.toSet() ?: setOf())

          Qonversion.getSharedInstance().syncPurchases()

          val productsDetails = querySubscriptionDetails()
          if (productsDetails.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            // Maps the response code of the product-details query: USER_CANCELED becomes Cancelled
            // and any other failure becomes Error.
            PurchaseResult.Error.let { result ->
              when (productsDetails.billingResult.responseCode) {
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                  purchaseResults.emit(PurchaseResult.Cancelled)
                }
                else -> purchaseResults.emit(result)
              }
            }
            return@launch
          }
          // Null when no product matches pendingProductId, including when pendingProductId is
          // null; that case emits Error.
          val product = productsDetails.productDetailsList
            ?.firstOrNull { it.productId == pendingProductId }
            ?.toSubscription(Subscription.OwnershipState.OWNED)
          if (product == null) {
            purchaseResults.emit(PurchaseResult.Error)
            return@launch
          }

          // The token is that of the first purchase containing the pending product. It is null if
          // no purchase contains it.
          val purchaseToken = purchases?.firstOrNull {
            pendingProductId in it.products
          }?.purchaseToken
          purchaseResults.emit(PurchaseResult.Purchased(
            subscription = product,
            token = purchaseToken,
          ))

          // Runs after the emit, so buySubscription can return before this sync finishes.
          syncSubscriptionsUseCase()
        }
      }
      BillingClient.BillingResponseCode.USER_CANCELED -> {
        lifecycleScope.launch(Dispatchers.Default) {
          purchaseResults.emit(PurchaseResult.Cancelled)
        }
      }
      else -> {
        lifecycleScope.launch(Dispatchers.Default) {
          purchaseResults.emit(PurchaseResult.Error)
        }
      }
    }
  }

  /**
   * Bounds for the reconnect backoff in connectionFlow.
   */
  companion object {
    const val CONNECT_RETRY_MIN_DELAY_MS = 1_000L /* 1s */
    const val CONNECT_RETRY_MAX_DELAY_MS = 60_000L /* 1m */
  }
}
