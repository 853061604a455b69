package issue16

import android.os.Looper
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.LifecycleTarget
import app.res2.R
import org.junit.After
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import stubs.server.StandInServer
import testing.touch
import testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStorage
import storage.StorageKey

/** The settings screen from the app's start: the main screen's settings button. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After
    fun tearDown() {
        FirebaseRemoteConfig.publish(emptyMap())
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens settings and returns the activity with the settings rows' buttons, once listed. */
    private fun openSettings(app: FromAppStart = FromAppStart()) = app.activity to app.openSettings()

    @Test
    fun settingsLinksOpenTheirPagesAndTheHapticSwitchIsStored() {
        val (activity, rows) = openSettings()
        val titles = rows.map { it.text.toString() }
        assertTrue("Terms of use" in titles && "Rate us" in titles)
        // The consent repository offers no privacy form, so privacy settings stay hidden; each other row opens its page.
        assertFalse("Privacy settings" in titles)
        val opened = rows.map { it.touch(); idle(); shadowOf(activity).nextStartedActivity.data.toString() }
        assertEquals(rows.size, opened.toSet().size)
        assertTrue(opened.toString(), opened.any { it.startsWith("market://details?id=") })
        val storage = getKoin().get<KeyValueStorage>()
        val haptic = activity.requireViewById<SwitchCompat>(R.id.firstSwitch)
        val wanted = !haptic.isChecked
        haptic.touch()
        idle()
        assertEquals(wanted, storage.getBoolean(StorageKey.CHAT_HAPTIC_FEEDBACK_ENABLED, !wanted))
    }

    @Test
    fun privacySettingsFollowTheLifecycleTarget() {
        var flushed = 0
        loadKoinModules(module {
            single<LifecycleTarget> {
                object : LifecycleTarget, DefaultLifecycleObserver {
                    override fun isValid() = true
                    override fun flush() { flushed++ }
                }
            }
        })
        val (_, rows) = openSettings()
        rows.first { it.text == "Privacy settings" }.performClick()
        for (i in 0 until 50) { if (flushed > 0) break; idle(); Thread.sleep(20) }
        assertEquals(1, flushed)
    }

    @Test
    fun followUpAndCompareSwitchesChangeWhatTheChatShows() {
        getKoin().get<KeyValueStorage>().putInt(StorageKey.FREE_MESSAGES, 5)
        val app = FromAppStart(mapOf("compare_models_show" to "true"))
        fun answered(text: String): List<ChatItem> {
            app.openChat()
            app.send(text)
            repeat(20) { idle(); Thread.sleep(20) }
            return app.chatItems
        }
        answered("tell me more")
        waitFor { app.chatItems.any { it is ChatItem.FollowUpItem } && app.chatItems.any { it is ChatItem.ModelsCompareItem } }
        app.host.navController.popBackStack()
        app.openSettings()
        val storage = getKoin().get<KeyValueStorage>()
        val switches = listOf(R.id.followUpSwitch, R.id.modelsCompareSwitch).map { app.screen.requireView().findViewById<SwitchCompat>(it)!! }
        waitFor { switches.all { it.isShown && it.isChecked } }
        // One tap at a time, as a user taps: the screen has taken each switch's change before the next tap.
        val settings = (app.screen as com.cyridex.feature_settings.presentation.SettingsFragment).viewModel
        switches[0].touch()
        waitFor { !settings.state.value.followUpEnabled }
        switches[1].touch()
        waitFor { !settings.state.value.modelsCompareEnabled }
        waitFor { storage.getBoolean(StorageKey.DISABLE_FOLLOW_UP) && storage.getBoolean(StorageKey.DISABLE_MODELS_COMPARE) }
        app.host.navController.popBackStack()
        assertTrue(answered("and then").none { it is ChatItem.FollowUpItem || it is ChatItem.ModelsCompareItem })
    }
}
