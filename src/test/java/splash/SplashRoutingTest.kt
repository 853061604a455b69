package splash

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.R
import app.billing.domain.BuySubscriptionUseCase
import app.billing.domain.GetGoogleSubscriptionsUseCase
import billing.SubscriptionsResult
import com.android.billingclient.api.PlayStoreStandIn
import com.cyridex.chat.AppResources
import com.cyridex.chat.MainActivity
import com.cyridex.feature_html_webview.service.DownloadHTMLsService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer
import testing.StandIn

/** Where the splash screen routes a new user, a returning one and a subscriber. */
@RunWith(RobolectricTestRunner::class)
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
class SplashRoutingTest {
    @Before
    fun setUp() {
        // The onboarding's pages animate without end: frames only as a test moves the clock.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        StandIn.start()
        // What the manifest's ProcessLifecycleInitializer does at process start (starts billing)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        FirebaseRemoteConfig.publish(emptyMap())
        PlayStoreStandIn.clear()
    }

    companion object {
        /**
         * Stops any Koin context still running before the first test, so the first test starts
         * with none.
         */
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()

        /** Starts the app and waits until the splash has routed; returns the destination reached. */
        fun startApp(): NavController {
            val app = RuntimeEnvironment.getApplication()
            // Robolectric does not start services on bindService, so the real service's binder is
            // registered for its component; the activity's bind then receives this binder.
            val binder = Robolectric.buildService(DownloadHTMLsService::class.java).create().get().onBind(Intent())
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadHTMLsService::class.java), binder)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(AppResources.Ids.fragmentContainer) as NavHostFragment
            // Polls for at most 20 s. Idling runs work posted to the paused main looper, and the
            // sleep gives background threads time to progress. On timeout the splash id is still
            // returned, so the caller's assertion fails and shows it.
            val end = System.currentTimeMillis() + 20_000
            while (host.navController.currentDestination?.id == R.id.splashFragment && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            return host.navController
        }
    }

    @Test
    fun firstRunOfTheNativeVariantGoesToTheOnboarding() {
        // A published variant of "1" with no stored onboarding flag is the first-run case.
        FirebaseRemoteConfig.publish(mapOf("onboarding_variant" to "1"))
        assertEquals(R.id.onboardingFragment, startApp().currentDestination?.id)
    }

    @Test
    fun aReturningUserGoesToTheMainScreen() {
        // Marking onboarding and the initial subscription as shown is what makes the user a
        // returning one.
        GlobalContext.get().get<KeyValueStorage>().putBoolean(StorageKey.ONBOARDING_AND_INITIAL_SUBSCRIPTION_SHOWN, true)
        assertEquals(R.id.mainScreenFragment, startApp().currentDestination?.id)
    }

    @Test
    fun aSubscriberGoesToTheMainScreen() {
        val koin = GlobalContext.get()
        PlayStoreStandIn.payNextPurchase()
        // An activity that is built but not set up, used only as the purchase's activity argument.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Product loading may not have succeeded yet, so it is retried every 20 ms until Success;
        // the first product is then bought. This runs off the main thread so the test can keep
        // idling the main looper.
        val bought = GlobalScope.async(Dispatchers.IO) {
            var products = koin.get<GetGoogleSubscriptionsUseCase>()()
            while (products !is SubscriptionsResult.Success) products = koin.get<GetGoogleSubscriptionsUseCase>()().also { delay(20) }
            val year = products.subscriptions.first()
            koin.get<BuySubscriptionUseCase>().purchaseSubscription(activity, year)
        }
        // Main-looper work runs only when the test idles it, so this loop drives it until the
        // purchase has finished.
        while (!bought.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.mainScreenFragment, startApp().currentDestination?.id)
    }
}
