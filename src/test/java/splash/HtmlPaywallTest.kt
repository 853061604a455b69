/*
 * Covers the HTML onboarding and paywall screens. SplashRoutingTest.startApp routes to
 * HtmlWebViewFragment, and the tests read the web view's last loaded URL. Callback URLs are fed to
 * the view model's shouldOverrideUrlLoading as the page would send them, and the tests then check
 * PlayStoreStandIn purchases, fragment results and navigation. setUp starts StandIn and the
 * server, keeping its base URL for remote config, and moves the process lifecycle to CREATED.
 * tearDown stops Koin and the server and clears the config and purchases.
 */
package splash

import android.app.Activity
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.R
import com.android.billingclient.api.PlayStoreStandIn
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.databinding.FragmentHtmlWebviewBinding
import com.cyridex.feature_html_webview.presentation.HtmlWebViewFragment
import com.cyridex.feature_html_webview.presentation.HtmlWebViewFragmentArgs
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import com.cyridex.feature_premium_dialog.presentation.PremiumDialogFragment
import androidx.navigation.fragment.findNavController
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer
import testing.StandIn
import testing.touch

/** The HTML onboarding and paywall: bundled and downloaded pages, purchase and close callbacks. */
@RunWith(RobolectricTestRunner::class)
class HtmlPaywallTest {
    private lateinit var base: String

    @Before
    fun setUp() {
        StandIn.start()
        // The server's base URL, which the banner test uses to build its zip address.
        base = StandInServer.start()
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
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    private fun htmlFragment(nav: NavController): HtmlWebViewFragment {
        // Settles pending navigation before the destination is asserted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.htmlWebViewFragment, nav.currentDestination?.id)
        // The activity's first fragment must be the NavHostFragment, otherwise the cast throws.
        val host = (nav.context as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.first() as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as HtmlWebViewFragment
    }

    private fun loadedUrl(fragment: HtmlWebViewFragment) =
        shadowOf((fragment.binding as FragmentHtmlWebviewBinding).webView).lastLoadedUrl

    private fun idleUntil(check: () -> Boolean) {
        // Bounded by 10 s of real time. idleFor moves the looper clock 50 ms per round, so delayed
        // tasks run too, and on timeout it returns silently, leaving the failure to the caller's
        // assertion.
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(20) }
    }

    @Test
    fun htmlOnboardingLoadsTheBundledPageAndItsPurchaseReachesBilling() {
        val fragment = htmlFragment(SplashRoutingTest.startApp())
        assertTrue(loadedUrl(fragment).startsWith("https://appassets.androidplatform.net/assets/onboarding_079_2/index.html?lang="))
        // open throws if the asset is missing, so this proves the bundled page exists.
        RuntimeEnvironment.getApplication().assets.open("onboarding_079_2/index.html").close()

        PlayStoreStandIn.payNextPurchase()
        // The product_id in the URL is the product that should be bought. single() below also
        // fails if more than one purchase was made.
        fragment.viewModel.shouldOverrideUrlLoading(Uri.parse("callquietly://statistic?amplitude_event_name=subscription_purchase&banner_id=b&product_id=chat.android.sub.1y_40"))
        idleUntil { PlayStoreStandIn.purchases.isNotEmpty() }
        assertEquals(listOf("chat.android.sub.1y_40"), PlayStoreStandIn.purchases.single().products)

        // The premium dialog follows; closing it sends PREMIUM_DIALOG_CLOSED and the onboarding goes on.
        val nav = fragment.findNavController()
        idleUntil { nav.currentDestination?.id == R.id.premiumDialogFragment }
        val dialog = fragment.parentFragmentManager.fragments.filterIsInstance<PremiumDialogFragment>().single()
        dialog.binding.premiumDialogCloseButton.touch()
        // The main screen may open What's New on top of itself at once.
        val onMainScreen = { runCatching { nav.getBackStackEntry(R.id.mainScreenFragment) }.isSuccess }
        idleUntil(onMainScreen)
        assertTrue(onMainScreen())
    }

    @Test
    fun closingAPaywallReturnsCanceled() {
        // Onboarding is marked as already shown before the app starts, and the test then opens the
        // GPT_SWITCH paywall itself.
        GlobalContext.get().get<KeyValueStorage>().putBoolean(StorageKey.ONBOARDING_AND_INITIAL_SUBSCRIPTION_SHOWN, true)
        val nav = SplashRoutingTest.startApp()
        nav.navigate(R.id.openHtmlWebViewFeature, HtmlWebViewFragmentArgs(HtmlType.GPT_SWITCH, Placement.GPT_SWITCH).toBundle())
        val fragment = htmlFragment(nav)
        var result: Int? = null
        // Listens on the parent manager under the same key the paywall posts its result with.
        fragment.parentFragmentManager.setFragmentResultListener("SUBSCRIPTION_REQUEST_KEY", fragment.requireActivity()) { _, b -> result = b.getInt("SUBSCRIPTION_REQUEST_KEY") }

        // A close event with no product id. The result is RESULT_CANCELED, and the main screen is
        // current again.
        fragment.viewModel.shouldOverrideUrlLoading(Uri.parse("callquietly://statistic?amplitude_event_name=subscription_close&banner_id=b"))
        idleUntil { result != null }
        assertEquals(Activity.RESULT_CANCELED, result)
        assertEquals(R.id.mainScreenFragment, nav.currentDestination?.id)
    }

    @Test
    fun aBannerZipFromTheServerIsDownloadedUnpackedAndUsed() {
        // Published before the app starts, with an address on the local server, so the onboarding
        // takes the downloaded zip.
        FirebaseRemoteConfig.publish(mapOf("onboarding_zip_url" to "$base/banners/onboarding_5.zip"))
        val fragment = htmlFragment(SplashRoutingTest.startApp())
        // The zip is unpacked under filesDir/banners/onboarding_5, and the loaded URL points at
        // that same path.
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "banners/onboarding_5/index.html").readText().contains("onboarding_5"))
        assertTrue(loadedUrl(fragment).startsWith("https://appassets.androidplatform.net/banners/onboarding_5/index.html?lang="))
    }
}
