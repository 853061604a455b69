/*
 * Starts MainActivity as a returning user through the MainScreen helper and checks the main
 * screen's toolbar and bottom tabs. It also checks the sheets and dialogs the screen opens: the
 * free messages counter and its tutorial, What's New, image generation from two entry points, and
 * the survey. Remote config values are published before start so the splash and main screens see
 * them, and are reset in tearDown. Nearly every step is followed by idle() or waitFor, since
 * navigation and view updates are queued on the main looper.
 */
package mainscreen

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.cyridex.chat.MainActivity
import com.cyridex.chat.R
import com.cyridex.feature_chat.presentation.chat.ChatFragment
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.BotMessageItem
import com.cyridex.feature_free_messages.presentation.view.BradeNexView
import com.cyridex.feature_html_webview.presentation.HtmlWebViewFragmentArgs
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import com.cyridex.feature_main_screen.presentation.MainScreenFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config2.ConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer
import testing.MainScreen
import testing.openAllFeatures
import testing.idle
import testing.waitFor
import whatsnew.WhatsNewItem
import whatsnew.presentation.WhatsNewAdapter
import testing.touch

/** The main screen as a returning user reaches it, from MainActivity's navigation graph. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Each reset keeps one test's Koin singletons, server state and published config values out of
     * the next test.
     */
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        FirebaseRemoteConfig.publish(emptyMap())
    }

    @Test
    fun mainScreenShowsToolbarAndSwitchesTabs() {
        // The top destination is the main screen fragment; tabs switch inside a second
        // NavHostFragment nested in it.
        val (activity, host) = MainScreen.start()
        assertEquals(R.id.mainScreenFragment, host.navController.currentDestination?.id)
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)!!
        assertTrue(toolbar.menu.findItem(R.id.menuButton).isVisible)
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        // Three bottom tabs are expected.
        assertEquals(3, tabs.menu.size())
        val screen = host.childFragmentManager.primaryNavigationFragment as MainScreenFragment
        val tabHost = screen.childFragmentManager.findFragmentById(R.id.dashboardFragmentContainer) as NavHostFragment
        // The tab is found by its menu item id inside the BottomNavigationView and touched as a
        // view.
        tabs.requireViewById<android.view.View>(R.id.historyFragment).touch()
        idle()
        assertEquals(R.id.historyFragment, tabHost.navController.currentDestination?.id)
        // Reaching the main screen marks the user as returning.
        assertTrue(GlobalContext.get().get<KeyValueStorage>().getBoolean(StorageKey.ONBOARDING_AND_INITIAL_SUBSCRIPTION_SHOWN))
    }

    @Test
    fun counterShowsFreeMessagesAndOpensTheTutorialWhoseAnswerReturns() {
        // Turns on the free messages badge, which only takes effect once the config has been
        // fetched and activated.
        FirebaseRemoteConfig.publish(mapOf("ab_test_free_messages_badge_show" to "true"))
        val (activity, host) = MainScreen.start()
        // The fetch runs on the IO dispatcher while the main looper keeps being drained, so
        // anything the fetch queues on the main thread is not left waiting.
        val fetched = GlobalScope.async(Dispatchers.IO) { GlobalContext.get().get<ConfigManager>().fetchAndActivate() }
        while (!fetched.isCompleted) idle()
        // Navigating to the main screen again rebuilds it after the config is active, so the
        // counter reflects the new values.
        host.navController.navigate(R.id.action_global_main_screen)
        idle()
        val counter = activity.findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.findItem(R.id.bradeNexCounter)
        assertTrue(counter.isVisible)
        val view = counter.actionView as BradeNexView
        assertEquals("5", view.findViewById<TextView>(R.id.counterView)!!.text.toString())
        // "Got it" closes the tutorial; "Get unlimited" opens the paywall of the creation limits.
        fun tap(button: String) {
            view.touch()
            idle()
            assertEquals(R.id.bradeNexTutorialBottomSheet, host.navController.currentDestination?.id)
            // The sheet is taken as the last fragment of the nav host's child fragment manager,
            // where the dialog destination is added.
            val sheet = host.childFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
            listOf(R.id.mbMain, R.id.mbSecondary).map { sheet.requireDialog().findViewById<TextView>(it)!! }.first { it.text == button }.touch()
            idle()
        }
        tap("Got it")
        assertEquals(R.id.mainScreenFragment, host.navController.currentDestination?.id)
        tap("Get unlimited")
        assertEquals(R.id.htmlWebViewFragment, host.navController.currentDestination?.id)
        // The paywall is the HTML web view opened with the CREATION_LIMITS type.
        assertEquals(HtmlType.CREATION_LIMITS, HtmlWebViewFragmentArgs.fromBundle(host.navController.currentBackStackEntry!!.arguments!!).htmlType)
    }

    @Test
    fun whatsNewShowsOnceWhenDueAndItsItemOpensThatFeature() {
        // whatsNewSeen = false makes What's New due, so its sheet is the current destination right
        // after start.
        val (_, host) = MainScreen.start(whatsNewSeen = false)
        assertEquals(R.id.whatsNewBottomSheetFragment, host.navController.currentDestination?.id)
        val sheet = host.childFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.recycler)!!
        // The web version is always on and last; it opens sign-in.
        val last = list.adapter!!.itemCount - 1
        // Scrolling and idling bind the last row, so findViewHolderForAdapterPosition can find it.
        list.scrollToPosition(last)
        idle()
        list.findViewHolderForAdapterPosition(last)!!.itemView.findViewById<View>(R.id.actionButton)!!.touch()
        idle()
        assertEquals(R.id.authFragment, host.navController.currentDestination?.id)
        // Going back to the main screen must leave it current, with the sheet not shown again.
        host.navController.navigate(R.id.action_global_main_screen)
        idle()
        assertEquals(R.id.mainScreenFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun imageGenerationFromWhatsNewAndAllFeaturesOpensTheImageChatThatDrawsItsPrompt() {
        FirebaseRemoteConfig.publish(mapOf("ab_test_new_main_screen_show" to "true"))
        val (activity, host) = MainScreen.start(whatsNewSeen = false)
        // texts() gathers the text of every TextView in a row; rowShowing returns the first
        // attached row with exactly that text, or null.
        fun View.texts(): List<CharSequence> = (this as? TextView)?.let { listOf(it.text) } ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } }.orEmpty()
        fun rowShowing(list: RecyclerView, text: String): View? = (0 until list.childCount).map(list::getChildAt).firstOrNull { row -> row.texts().any { it.toString() == text } }
        // Waits until the chat on top is an image chat with a bot answer whose visualization has a
        // URL, then pops back so the next entry point starts from the main screen.
        fun imageDrawn() {
            waitFor {
                val chat = (host.childFragmentManager.primaryNavigationFragment as? ChatFragment)?.viewModel?.state?.value
                chat != null && chat.isImageChat && chat.messages.filterIsInstance<BotMessageItem>().any { it.botAnswer.visualization?.getUrl != null }
            }
            host.navController.popBackStack()
            idle()
        }
        // What's New's image generation item.
        val sheet = host.childFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
        val items = sheet.requireDialog().findViewById<RecyclerView>(R.id.recycler)!!
        // indexOf gives -1 if the item is absent, and the view holder lookup then fails the test.
        val at = (items.adapter as WhatsNewAdapter).currentList.indexOf(WhatsNewItem.IMAGE_GENERATION)
        items.scrollToPosition(at)
        idle()
        items.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<View>(R.id.actionButton)!!.touch()
        imageDrawn()
        // All features' image generation.
        openAllFeatures(activity, host)
        val features = activity.requireViewById<RecyclerView>(R.id.featureList)
        // Waits for the row itself rather than the list, since the rows may still be loading.
        waitFor { rowShowing(features, "Image generation") != null }
        rowShowing(features, "Image generation")!!.touch()
        imageDrawn()
    }

    @Test
    fun surveyShowsWhenDueAndItsLinkOpensTheBrowser() {
        // The splash screen fetches the remote config that gives the survey link.
        FirebaseRemoteConfig.publish(mapOf("survey_link" to "example.com/survey"))
        // With the survey link published, the survey dialog is the current destination after
        // start.
        val (activity, host) = MainScreen.start()
        assertEquals(R.id.surveyDialogFragment, host.navController.currentDestination?.id)
        val dialog = host.childFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
        // buttonThree is the button that opens the link.
        dialog.requireDialog().findViewById<View>(R.id.buttonThree)!!.touch()
        idle()
        // Robolectric records started activities instead of launching them; the next recorded one
        // is the browser intent.
        val browser = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The link was published without a scheme and arrives with an https scheme added.
        assertEquals("https://example.com/survey", browser.dataString)
        // Opening the link also closes the dialog, leaving the main screen as the current
        // destination.
        assertEquals(R.id.mainScreenFragment, host.navController.currentDestination?.id)
    }

    /**
     * Runs once before this class to clear a Koin context left running by an earlier test class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun stopLeftKoin() = stopKoin()
    }
}
