package issue16

import android.os.Looper
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.LifecycleTarget
import app.res2.R
import org.junit.After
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStorage
import storage.StorageKey

/** The settings screen on the app's graph and Koin modules (hosted like SettingsScreensTest). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After
    fun tearDown() = stopKoin()

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens settings and returns the activity with the settings rows' buttons, once listed. */
    private fun openSettings(): Pair<GraphHostActivity, List<Button>> {
        GraphHostActivity.start = R.id.settingsFragment
        val activity = Robolectric.buildActivity(GraphHostActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.firstList)
        for (i in 0 until 100) { if ((list.adapter?.itemCount ?: 0) > 0) break; idle(); Thread.sleep(20) }
        idle()
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        return activity to (0 until list.childCount).map { list.getChildAt(it) as Button }
    }

    @Test
    fun settingsListItsItemsAndTheHapticSwitchIsStored() {
        val (activity, rows) = openSettings()
        val titles = rows.map { it.text.toString() }
        assertTrue("Terms of use" in titles && "Rate us" in titles)
        // The consent repository offers no privacy form, so privacy settings stay hidden.
        assertFalse("Privacy settings" in titles)
        val storage = getKoin().get<KeyValueStorage>()
        val haptic = activity.requireViewById<SwitchCompat>(R.id.firstSwitch)
        val wanted = !haptic.isChecked
        haptic.performClick()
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
}
