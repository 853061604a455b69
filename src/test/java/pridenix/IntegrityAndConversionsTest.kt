/*
 * Tests the start-up Play Integrity check and the conversion events sent to StandInServer.
 * restartApp() stops Koin and starts it again through KoinInitializer on the same Application,
 * which is how the tests model a second app start. startWithDeepLink() initializes analytics and
 * pushes an attribution link carrying an fbclid into the AppsFlyer deep-link listener. run()
 * drives suspend calls on an IO coroutine while idling the main looper, and until() polls a
 * condition for up to five seconds.
 */
package pridenix

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.SavedStateHandle
import app.action.Action
import app.analytics.AnalyticsManager
import app.billing.domain.GetGoogleSubscriptionsUseCase
import app.koin.KoinInitializer
import billing.BillingManager
import billing.SubscriptionsResult
import com.android.billingclient.api.PlayStoreStandIn
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.HtmlWebViewViewModel
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config2.ConfigManager
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer
import testing.StandIn

/** Play Integrity at start and the conversion events (install, subscribe, purchase), over the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class IntegrityAndConversionsTest {
    private val koin get() = GlobalContext.get()
    private val storage get() = koin.get<KeyValueStorage>()
    /**
     * Counts server events with the given event_name whose fbclid is the one startWithDeepLink
     * passes, so events without that link are not counted.
     */
    private fun sent(name: String) = StandInServer.events.toList().count { it["event_name"].asString == name && it["fbclid"].asString == "fb-1" }

    @After
    fun tearDown() {
        FirebaseRemoteConfig.publish(emptyMap())
        PlayStoreStandIn.clear()
        // Activates the empty config, so a flag set in one test does not carry into the next.
        run { koin.get<ConfigManager>().fetchAndActivate() }
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> run(block: suspend () -> T): T {
        // The block runs off the main thread while this thread keeps idling the main looper, since
        // work the block waits on may be posted there; waiting in runBlocking alone could then
        // never finish.
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        // The job has completed by now, so await returns at once or rethrows the block's failure.
        return runBlocking { job.await() }
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        // check fails the test with IllegalStateException once five seconds pass without [done]
        // holding.
        while (!done()) { check(System.currentTimeMillis() < end); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    private fun restartApp() {
        stopKoin()
        KoinInitializer.start(RuntimeEnvironment.getApplication())
    }

    /** The analytics start as the first activity runs it, then the attribution link AppsFlyer delivers. */
    private fun startWithDeepLink() {
        koin.get<AnalyticsManager>().initialize(RuntimeEnvironment.getApplication())
        val click = JSONObject(mapOf("fbclid" to "fb-1", "external_id" to "ext-1", "fbp" to "fbp-1"))
        AppsFlyerLib.getInstance().deepLinkListener!!.onDeepLinking(DeepLinkResult(DeepLinkResult.Status.FOUND, DeepLink(click)))
    }

    @Test
    fun integrityCheckAtStartStoresTheVerdictWhenSwitchedOn() {
        StandIn.start()
        // Before the flag is on, no verdict is stored.
        assertFalse(storage.contains(StorageKey.PIS))
        FirebaseRemoteConfig.publish(mapOf("play_integrity_enabled" to "true"))
        run { koin.get<ConfigManager>().fetchAndActivate() }
        // The check is made at start, so the app is started again after the flag is activated.
        restartApp()
        until { storage.contains(StorageKey.PIS) }
        // The web API passed the token: no reason is given.
        assertEquals("", storage.getString(StorageKey.PIS))
    }

    @Test
    fun installEventIsSentOnceAcrossTwoStarts() {
        StandIn.start()
        val before = sent("MobileAppInstall")
        startWithDeepLink()
        // Waits until the launch is marked as sent before the second start.
        until { storage.contains(StorageKey.CAPI_LAUNCH_SENT) }
        restartApp()
        startWithDeepLink()
        // Gives a second send time to arrive if one were made; the count must still have risen by
        // only one.
        Thread.sleep(300)
        assertEquals(before + 1, sent("MobileAppInstall"))
    }

    @Test
    fun paidPurchaseOnThePaywallSendsSubscribeAndPurchase() {
        StandIn.start()
        startWithDeepLink()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // Waits until billing returns a successful result, then takes the first subscription as
        // the one to buy.
        val year = run {
            withTimeout(5_000) { while (koin.get<BillingManager>().getSubscriptions() !is SubscriptionsResult.Success) delay(10) }
            (koin.get<GetGoogleSubscriptionsUseCase>()() as SubscriptionsResult.Success).subscriptions.first()
        }
        val (subscribed, purchased) = sent("Subscribe") to sent("Purchase")
        // The paywall view model is built with the arguments it gets when opened from the premium
        // banner.
        val args = SavedStateHandle(mapOf("htmlType" to HtmlType.PREMIUM_BANNER, "placement" to Placement.PREMIUM_BANNER))
        val paywall = koin.get<HtmlWebViewViewModel> { parametersOf(args) }
        // The next purchase flow is answered as paid.
        PlayStoreStandIn.payNextPurchase()
        paywall.makePurchase(Robolectric.buildActivity(Activity::class.java).get(), Action.BannerAction.Purchase("premium", year.productId), year)
        until { sent("Purchase") > purchased }
        // A paid subscription sends one Subscribe as well as the Purchase awaited above.
        assertEquals(subscribed + 1, sent("Subscribe"))
    }
}
