/*
 * Walks a new user through the native onboarding started by SplashRoutingTest.startApp, with
 * remote config set to onboarding variant 1 and billing answered by PlayStoreStandIn.
 * walkToPaywall() presses Continue four times, checks that the pager reached the fifth page and
 * waits until the embedded BannerFragment shows store prices; the tests then press its purchase or
 * close button. Because the pages animate without end, the Choreographer is paused and idleUntil()
 * advances the main looper in small time steps instead of idling it to completion.
 */
package onboarding

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.R
import banner.BannerFragment
import com.android.billingclient.api.PlayStoreStandIn
import com.cyridex.feature_onboarding.databinding.FragmentBannerBinding
import com.cyridex.feature_onboarding.databinding.FragmentOnboardingBinding
import com.cyridex.feature_onboarding.presentation.OnboardingFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import splash.SplashRoutingTest
import stubs.server.StandInServer
import testing.StandIn
import testing.touch

/** A new user's native onboarding: the pages, the paywall page on billing, closing it, the next start. */
@RunWith(RobolectricTestRunner::class)
class NativeOnboardingTest {
    @Before
    fun setUp() {
        // The pages animate without end: frames only as the test's clock moves.
        ShadowChoreographer.setPaused(true)
        // Each frame is 16 ms, so idleFor(100) in walkToPaywall advances about six frames.
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
        StandIn.start()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // Published before the app starts, so startApp reads this variant; tearDown publishes an
        // empty map to undo it.
        FirebaseRemoteConfig.publish(mapOf("onboarding_variant" to "1"))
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

    /**
     * Polls [check] for at most ten seconds of wall time, each round moving the main looper's
     * clock 50 ms so paused frames and delayed posts run; on timeout it returns without failing
     * and leaves the caller's next assertion to fail.
     */
    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The sleep gives work on background threads time to progress between looper advances.
        while (!check() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(20) }
    }

    /**
     * Collects the text of every TextView under [v], depth first, so prices can be searched
     * without knowing the layout.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    /** Starts the app, presses Continue through the four intro pages and returns the paywall page. */
    private fun walkToPaywall(nav: NavController): BannerFragment {
        assertEquals(R.id.onboardingFragment, nav.currentDestination?.id)
        // The NavHostFragment is taken as the activity's first fragment; the cast fails if that is
        // something else.
        val host = (nav.context as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.first() as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is OnboardingFragment }
        val onboarding = host.childFragmentManager.primaryNavigationFragment as OnboardingFragment
        val binding = onboarding.binding as FragmentOnboardingBinding
        repeat(4) { binding.continueButton.touch(); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        // Four presses from page 0 reach index 4, the paywall page, where group3 is shown.
        assertEquals(4, binding.pager.currentItem)
        assertEquals(View.VISIBLE, binding.group3.visibility)
        val banner = onboarding.childFragmentManager.fragments.filterIsInstance<BannerFragment>().single()
        // Waits until store prices are bound into the page, $40.00 being one of them.
        idleUntil { texts(banner.binding.root).any { "$40.00" in it } }
        return banner
    }

    @Test
    fun continueWalksToThePaywallWithStorePricesAndItsPurchaseEndsUnpaid() {
        val banner = walkToPaywall(SplashRoutingTest.startApp())
        val shown = texts(banner.binding.root)
        assertTrue(shown.toString(), shown.any { "$40.00" in it } && shown.any { "$7.00" in it })

        // Play Billing answers unpaid (the user leaves the purchase screen): a cancel, which the page
        // logs and stays on; the error message is for a failed purchase.
        (banner.binding as FragmentBannerBinding).continueButton.touch()
        idleUntil { ShadowLog.getLogs().any { it.msg == "Purchase cancelled" } }
        assertEquals(2, ShadowLog.getLogs().count { it.msg == "Purchase cancelled" }) // billing and the page
        // Nothing was bought, navigation did not move and no toast appeared.
        assertTrue(PlayStoreStandIn.purchases.isEmpty())
        assertEquals(R.id.onboardingFragment, banner.findNavController().currentDestination?.id)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun closeReachesTheMainScreenAndTheNextStartGoesStraightThere() {
        val nav = SplashRoutingTest.startApp()
        (walkToPaywall(nav).binding as FragmentBannerBinding).close.touch()
        idleUntil { nav.currentDestination?.id == R.id.mainScreenFragment }
        assertEquals(R.id.mainScreenFragment, nav.currentDestination?.id)

        // A second startApp in the same test goes straight to the main screen, so the finished
        // onboarding is remembered across starts.
        assertEquals(R.id.mainScreenFragment, SplashRoutingTest.startApp().currentDestination?.id)
    }
}
