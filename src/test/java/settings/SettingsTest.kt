/*
 * Checks the settings screen as reached from the main screen. Its rows open distinct external
 * pages, and the haptic switch is stored. A user in a consent region gets the consent form at
 * start and later reopens it from privacy settings. The What's New sheet hands a choice back that
 * leads to sign-in, and the follow-up and compare switches change both what the chat shows and the
 * analytics user properties. tearDown resets remote config and UmpStandIn before it stops Koin and
 * the server.
 */
package settings

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.res2.R
import org.junit.After
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.google.android.ump.UmpStandIn
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import stubs.server.StandInServer
import testing.touch
import testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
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
        UmpStandIn.clear()
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    /**
     * Runs every queued main-looper task, so a tap's effects finish before they are checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens settings and returns the activity with the settings rows' buttons, once listed. */
    private fun openSettings(app: FromAppStart = FromAppStart()) = app.activity to app.openSettings()

    @Test
    fun settingsLinksOpenTheirPagesAndTheHapticSwitchIsStored() {
        val (activity, rows) = openSettings()
        val titles = rows.map { it.text.toString() }
        assertTrue("Terms of use" in titles && "Rate us" in titles)
        // A user outside a consent region gets no consent form and no privacy settings; each other row opens its page.
        assertNull(UmpStandIn.shownForm)
        assertFalse("Privacy settings" in titles)
        // Each tap starts an activity, and nextStartedActivity returns that row's intent, so the
        // list holds one URI per row. A row that starts nothing throws here.
        val opened = rows.map { it.touch(); idle(); shadowOf(activity).nextStartedActivity.data.toString() }
        // Equal sizes mean no two rows open the same URI.
        assertEquals(rows.size, opened.toSet().size)
        assertTrue(opened.toString(), opened.any { it.startsWith("market://details?id=") })
        val storage = getKoin().get<KeyValueStorage>()
        val haptic = activity.requireViewById<SwitchCompat>(R.id.firstSwitch)
        val wanted = !haptic.isChecked
        haptic.touch()
        idle()
        // Passing !wanted as the default means a key that was never written fails the check, so
        // only a stored value matching the flipped switch passes.
        assertEquals(wanted, storage.getBoolean(StorageKey.CHAT_HAPTIC_FEEDBACK_ENABLED, !wanted))
    }

    @Test
    fun aUserInAConsentRegionAnswersTheConsentFormAtStartAndReopensItFromPrivacySettings() {
        // Set before the app starts, so start-up decides to show the consent form.
        UmpStandIn.inEea = true
        val app = FromAppStart()
        assertEquals("consent", UmpStandIn.shownForm)
        UmpStandIn.answer(false)
        val analytics = FirebaseAnalytics.getInstance(app.activity)
        val events = analytics.loggedEvents.filter { it.name.startsWith("dma_") }
        // Answering the form logs exactly these two dma_ events, in this order. The close event
        // reports success, and the answer false becomes the dma_consent user property.
        assertEquals(listOf("dma_consent_show", "dma_consent_close"), events.map { it.name })
        assertEquals("success", events.last().params?.getString("result"))
        assertEquals("false", analytics.userProperties["dma_consent"])
        app.openSettings().first { it.text == "Privacy settings" }.touch()
        waitFor { UmpStandIn.shownForm == "privacy options" }
    }

    @Test
    fun whatsNewOpensItsSheetWhoseChoiceSettingsHandsToTheMainScreen() {
        val app = FromAppStart()
        app.openSettings()
        app.screen.requireView().findViewById<View>(R.id.whatsNewButton)!!.touch()
        waitFor { app.host.navController.currentDestination?.id == R.id.whatsNewBottomSheetFragment }
        // The sheet is taken as the last fragment added to the nav host's child manager.
        val sheet = app.host.childFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.recycler)!!
        // The web version is always on and last; settings hands it back to the main screen, which opens sign-in.
        waitFor { list.adapter!!.itemCount > 0 }
        val last = list.adapter!!.itemCount - 1
        // Scrolls so the last row gets a view holder. The wait ends once it is bound.
        list.scrollToPosition(last)
        waitFor { list.findViewHolderForAdapterPosition(last) != null }
        list.findViewHolderForAdapterPosition(last)!!.itemView.findViewById<View>(R.id.actionButton)!!.touch()
        waitFor { app.host.navController.currentDestination?.id == R.id.authFragment }
    }

    @Test
    fun followUpAndCompareSwitchesChangeWhatTheChatShows() {
        // Written through Koin before FromAppStart, so the app starts with 5 free messages.
        getKoin().get<KeyValueStorage>().putInt(StorageKey.FREE_MESSAGES, 5)
        val app = FromAppStart(mapOf("compare_models_show" to "true"))
        fun answered(text: String): List<ChatItem> {
            app.openChat()
            app.send(text)
            // After the answer it idles 20 more times with 20 ms sleeps, giving the extra chat
            // items time to arrive before the list is read.
            repeat(20) { idle(); Thread.sleep(20) }
            return app.chatItems
        }
        answered("tell me more")
        waitFor { app.chatItems.any { it is ChatItem.FollowUpItem } && app.chatItems.any { it is ChatItem.ModelsCompareItem } }
        app.host.navController.popBackStack()
        app.openSettings()
        val storage = getKoin().get<KeyValueStorage>()
        val switches = listOf(R.id.followUpSwitch, R.id.modelsCompareSwitch).map { app.screen.requireView().findViewById<SwitchCompat>(it)!! }
        // Both switches start on, which matches the follow-up and compare items seen in the first
        // chat.
        waitFor { switches.all { it.isShown && it.isChecked } }
        // One tap at a time, as a user taps: the screen has taken each switch's change before the next tap.
        val settings = (app.screen as com.cyridex.feature_settings.presentation.SettingsFragment).viewModel
        switches[0].touch()
        waitFor { !settings.state.value.followUpEnabled }
        switches[1].touch()
        waitFor { !settings.state.value.modelsCompareEnabled }
        // The keys store the disabling, so switching both off writes true for each.
        waitFor { storage.getBoolean(StorageKey.DISABLE_FOLLOW_UP) && storage.getBoolean(StorageKey.DISABLE_MODELS_COMPARE) }
        // Reported as the chat's own switches report them.
        val reported = FirebaseAnalytics.getInstance(app.activity).userProperties
        assertEquals("false" to "false", reported["follow_up_questions_enabled"] to reported["model_compare_enabled"])
        app.host.navController.popBackStack()
        // popBackStack returns to the main screen, and answered opens the chat again, where
        // neither item type appears.
        assertTrue(answered("and then").none { it is ChatItem.FollowUpItem || it is ChatItem.ModelsCompareItem })
    }
}
