/*
 * Drives the app's subscription flows through its real Koin graph: listing Play products, buying
 * one, acknowledging and verifying it with the backend, and syncing a subscription the backend
 * alone holds. Every test first starts StandInServer, clears PlayStoreStandIn, points the web and
 * billing APIs at DEV, marks the process lifecycle created, and waits until BillingManager reports
 * products. Koin is stopped after each test and once before the class, so every test resolves a
 * fresh graph. Suspending calls go through `run`, which keeps the main looper turning while the
 * coroutine runs on IO.
 */
package billing

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.api.BillingApiEnv
import app.billing.api.BillingApiEnvProvider
import app.billing.domain.BuySubscriptionUseCase
import app.billing.domain.GetGoogleSubscriptionsUseCase
import app.facebook.PrideNixManager
import app.platform.ContextProvider
import client.BillingApiClient
import com.android.billingclient.api.PlayStoreStandIn
import environment.WebApiEnvProvider
import environment.WebApiEnvironment
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer
import subscription.CheckHasSubscriptionUseCase
import web.client.WebApiClient

/** Subscriptions as the app's Koin graph joins them, over the Play Billing and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {
    /**
     * Read from GlobalContext on every access rather than held, so after stopKoin each test
     * reaches the graph currently registered, not one left from an earlier test.
     */
    private val koin get() = GlobalContext.get()
    private val storage get() = koin.get<KeyValueStorage>()
    private val hasSubscription get() = koin.get<CheckHasSubscriptionUseCase>()

    @Before
    fun setUp() {
        // The server must be running before anything in the graph issues a request.
        StandInServer.start()
        // Clears purchases and any queued payment left by an earlier test.
        PlayStoreStandIn.clear()
        koin.get<WebApiEnvProvider>().setWebApiEnv(WebApiEnvironment.DEV)
        koin.get<BillingApiEnvProvider>().setEnvironment(BillingApiEnv.DEV)
        // What the manifest's ProcessLifecycleInitializer does at process start
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // Resolving BillingManager here creates it before the wait below polls it.
        koin.get<BillingManager>()
        // Polls every 10 ms for up to 5 s until products load; a slower load fails setUp with a
        // timeout.
        run { until { koin.get<BillingManager>().getSubscriptions() is SubscriptionsResult.Success } }
    }

    @After
    fun tearDown() {
        // Koin stops before the server, so nothing resolved from the graph outlives the server it
        // talks to.
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        /**
         * Runs once before any test, so a graph left running by another test class in the same JVM
         * cannot serve this class's first test.
         */
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> run(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { job.await() }
    }

    /**
     * Checks every 10 ms and throws a timeout cancellation after 5000 ms if the check never
     * passes.
     */
    private suspend fun until(check: suspend () -> Boolean) = withTimeout(5_000) { while (!check()) delay(10) }

    /**
     * Signs the address up, exchanges the value StandInServer.mailbox recorded for it for a token,
     * and stores that token as WEB_API_JWT_TOKEN; getValue throws if the mailbox holds nothing for
     * the address.
     */
    private fun signIn(email: String) = run {
        val web = koin.get<WebApiClient>()
        web.signUp(email).getOrThrow()
        storage.putString(StorageKey.WEB_API_JWT_TOKEN, web.access(email, StandInServer.mailbox.getValue(email)).getOrThrow())
    }

    /**
     * The activity is only built, not started, because the purchase call just needs it as its
     * launching activity. The first product is the yearly one, as the fresh-start test asserts.
     */
    private fun buyYear(): PurchaseResult {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        return run {
        val year = (koin.get<GetGoogleSubscriptionsUseCase>()() as SubscriptionsResult.Success).subscriptions.first()
        koin.get<BuySubscriptionUseCase>().purchaseSubscription(activity, year)
    } }

    @Test
    fun freshStartIsUnpaidAndProductsHaveTheirPrices() {
        val products = run { koin.get<GetGoogleSubscriptionsUseCase>()() } as SubscriptionsResult.Success
        // Products come in this fixed order: the yearly one at $40.00 first, then two at $7.00.
        assertEquals(listOf("$40.00", "$7.00", "$7.00"), products.subscriptions.map { it.price })
        assertEquals(Subscription.Period(1, Subscription.PeriodUnit.YEARS), products.subscriptions[0].period)
        // Only the second product carries a free trial, of 3 days.
        assertEquals(3, products.subscriptions[1].freeTrialDays)
        assertFalse(run { hasSubscription() })
    }

    @Test
    fun purchaseWithoutPaymentEndsCancelledAndChangesNothing() {
        // With no payment queued by payNextPurchase, the purchase ends Cancelled; no flag is
        // written, no subscription is held and the store records nothing.
        assertEquals(PurchaseResult.Cancelled, buyYear())
        assertFalse(storage.contains(StorageKey.HAS_GOOGLE_SUBSCRIPTION))
        assertFalse(run { hasSubscription() })
        assertTrue(PlayStoreStandIn.purchases.isEmpty())
    }

    @Test
    fun paidPurchaseIsAcknowledgedVerifiedAndSubscribes() {
        // Signing in first stores the token before the purchase, so the later backend check has a
        // signed-in user.
        signIn("dan@mail.com")
        PlayStoreStandIn.payNextPurchase()
        val result = buyYear() as PurchaseResult.Purchased
        // The result carries the same token the store recorded for its one purchase.
        assertEquals(PlayStoreStandIn.purchases.single().purchaseToken, result.token)
        assertTrue(PlayStoreStandIn.purchases.single().isAcknowledged)
        assertTrue(run { hasSubscription() })
        // The backend flag is written asynchronously after the purchase returns, so it is polled
        // rather than read once.
        run { until { storage.getBoolean(StorageKey.HAS_BACKEND_SUBSCRIPTIONS) } }
        val held = run { koin.get<BillingApiClient>().getSubscriptions("").getOrThrow() }
        // The backend now holds exactly one subscription, the yearly product.
        assertEquals("chat.android.sub.1y_40", held.single().id)
    }

    @Test
    fun aSubscriptionOnlyTheBackendHoldsCounts() {
        signIn("eve@mail.com")
        // Bought on another device: the backend holds it, this device's Play store does not.
        run { koin.get<BillingApiClient>().verifyGoogleSubscription(PlayStoreStandIn.paidPurchase("chat.android.sub.1w_7").purchaseToken, "chat.android.sub.1w_7").getOrThrow() }
        // Before a sync the device sees no subscription, because the local Play store holds none.
        assertFalse(run { hasSubscription() })
        val synced = run { koin.get<subscriptionsync.SyncSubscriptionsUseCase>()() }
        // Sync returns the backend-held subscription, and afterwards the check counts it.
        assertEquals("chat.android.sub.1w_7", synced.getOrThrow()?.id)
        assertTrue(run { hasSubscription() })
    }

    @Test
    fun syncWithoutSignInFailsAndGrantsNothing() {
        // With no stored token the sync fails and writes no backend flag.
        assertTrue(run { koin.get<subscriptionsync.SyncSubscriptionsUseCase>()() }.isFailure)
        assertFalse(storage.contains(StorageKey.HAS_BACKEND_SUBSCRIPTIONS))
        assertFalse(run { hasSubscription() })
    }
}
