/*
 * Checks the services the Application's Koin modules provide: config, feature switches, free-tier
 * flags, analytics, haptics and the tokenizer. Remote values reach the services through
 * fetchRemote, which publishes values and then waits for ConfigManager's fetch while running the
 * main looper. Analytics tests read the events each target recorded and keep only those with a
 * known prefix, so events from initialisation are ignored. Koin is stopped after each test.
 */
package app.services

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent
import app.analytics3.AnalyticsTarget
import app.freetier.FreeTierFlags
import com.amplitude.api.Amplitude
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config2.ConfigManager
import features.FeatureFlag
import features.FeatureSwitcher
import haptic.HapticHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStorage
import storage.StorageKey
import tokens.Tokenizer

/** The shared services as the Application's Koin modules bind them. */
@RunWith(RobolectricTestRunner::class)
class SharedServicesTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    private fun fetchRemote(values: Map<String, String>) {
        FirebaseRemoteConfig.publish(values)
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val fetched = GlobalScope.async(Dispatchers.IO) { getKoin().get<ConfigManager>().fetchAndActivate() }
        while (!fetched.isCompleted) shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun graphResolvesTheSharedServices() {
        val koin = getKoin()
        // What the manifest's ProcessLifecycleInitializer does at process start
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        listOf(ConfigManager::class, FeatureSwitcher::class, FreeTierFlags::class, AnalyticsManager::class,
            HapticHelper::class, Tokenizer::class).forEach { koin.get<Any>(it) }
        val tokenizer = koin.get<Tokenizer>()
        // The tokenizer counts "hello world" as 2 tokens.
        assertEquals(2, runBlocking { tokenizer.countTokens("hello world") })
    }

    @Test
    fun remoteValueReplacesTheDefault() {
        fetchRemote(emptyMap())
        val flags = getKoin().get<FreeTierFlags>()
        // With no remote value, the free request limit falls back to its default of 5.
        assertEquals(5L, flags.freeRequestLimit)
        fetchRemote(mapOf("free_request_limit" to "12"))
        // The same FreeTierFlags instance reports 12 after the second fetch, so the value is read
        // at access time.
        assertEquals(12L, flags.freeRequestLimit)
    }

    @Test
    fun remoteFlagSwitchesAFeature() {
        val switcher = getKoin().get<FeatureSwitcher>()
        // The remote keys differ from the flag names: youtube_summary_enabled controls
        // YOUTUBE_SUMMARY, and deep_seek_r1_enabled controls DEEP_SEEK.
        fetchRemote(mapOf("youtube_summary_enabled" to "false", "deep_seek_r1_enabled" to "true"))
        assertFalse(switcher.isEnabled(FeatureFlag.YOUTUBE_SUMMARY))
        assertTrue(switcher.isEnabled(FeatureFlag.DEEP_SEEK))
    }

    @Test
    fun eventReachesEachTargetItNames() {
        val analytics = getKoin().get<AnalyticsManager>()
        // Initialisation comes before tracking, so every target has its SDK ready.
        analytics.initialize(context)
        analytics.track(AnalyticEvent("to_all", AnalyticsTarget.FIREBASE, AnalyticsTarget.AMPLITUDE, AnalyticsTarget.APPSFLYER))
        analytics.track(AnalyticEvent("to_firebase", AnalyticsTarget.FIREBASE))
        // Filtering on the to_ prefix keeps only this test's events. Firebase gets both events,
        // while Amplitude and AppsFlyer get only the event that names them.
        assertEquals(listOf("to_all", "to_firebase"), FirebaseAnalytics.getInstance(context).loggedEvents.map { it.name }.filter { it.startsWith("to_") })
        assertEquals(listOf("to_all"), Amplitude.getInstance().unsentEvents.map { it.type }.filter { it.startsWith("to_") })
        assertEquals(listOf("to_all"), AppsFlyerLib.getInstance().loggedEvents.map { it.name }.filter { it.startsWith("to_") })
    }

    @Test
    fun limitedAnalyticsUserSendsOnlyKnownEvents() {
        // The limited-analytics flag is stored before AnalyticsManager is resolved.
        getKoin().get<KeyValueStorage>().putBoolean(StorageKey.IS_USER_WITH_LIMIT_ANALYTICS, true)
        val analytics = getKoin().get<AnalyticsManager>()
        // For a limited user, an event with no targets and an unknown name is dropped, while the
        // known subscription_show still reaches Amplitude.
        analytics.track(AnalyticEvent("limited_unknown"))
        analytics.track(AnalyticEvent("subscription_show"))
        val sent = Amplitude.getInstance().unsentEvents.map { it.type }
        assertFalse("limited_unknown" in sent)
        assertTrue("subscription_show" in sent)
    }
}
