/*
 * Robolectric tests that build the big and small home-screen widgets through the shadow
 * AppWidgetManager, check their inflated text, and tap their views to follow the intent each tap
 * starts into the app's navigation. widget() creates a widget and attaches its view. tapAndHost()
 * clears the queue of started activities, touches the view and passes the next started intent to
 * MainScreen.start, whose NavHostFragment the tests poll with waitFor until the expected
 * destination is current. Koin and StandInServer are stopped after every test, and any Koin still
 * running before the class starts is stopped, so each test resolves from a fresh graph.
 */
package mainscreen

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import app.textstate.TextStateHolder
import com.cyridex.chat.R
import com.cyridex.feature_chat.presentation.chat.ChatFragmentArgs
import com.cyridex.feature_widgets.BigWidgetProvider
import com.cyridex.feature_widgets.ResourceIds
import com.cyridex.feature_widgets.SmallWidgetProvider
import com.cyridex.feature_widgets.databinding.LayoutWidgetBigBinding
import com.cyridex.feature_widgets.databinding.LayoutWidgetSmallBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testing.MainScreen
import testing.idle
import testing.touch
import testing.waitFor

/** The home-screen widgets and the deep links that open the app at their action. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * Runs after every test, so the next test does not resolve objects from this test's Koin graph
     * or see this test's StandInServer state.
     */
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Creates a widget of [provider] with [layout] through the shadow AppWidgetManager and returns
     * the view inflated for the new widget id; the view returned is the same one the also block
     * places in the Activity.
     */
    private fun widget(provider: Class<out android.appwidget.AppWidgetProvider>, layout: Int): View =
        shadowOf(AppWidgetManager.getInstance(app)).run { getViewFor(createWidget(provider, layout)) }
            // Shown on the home screen: a launcher's window holds it.
            .also { org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(it) }

    /** Taps [view] of a widget and starts the app with the intent its tap sends. */
    private fun tapAndOpen(view: View): androidx.navigation.NavController = tapAndHost(view).navController

    /**
     * Returns the host rather than only its NavController, so a test can reach the hosted
     * fragment, as the tools-panel check does.
     */
    private fun tapAndHost(view: View): androidx.navigation.fragment.NavHostFragment {
        // Clearing first makes nextStartedActivity below return the intent from this tap, not one
        // queued by an earlier tap or start; if the tap starts nothing, the null fails the
        // non-null Intent assignment.
        shadowOf(app).clearNextStartedActivities()
        view.touch()
        val intent: Intent = shadowOf(app).nextStartedActivity
        // MainScreen.start returns a pair whose second element is the NavHostFragment, started
        // with the widget's intent as its launch intent.
        return MainScreen.start(intent = intent).second
    }

    @Test
    fun widgetsShowTheirLayouts() {
        // Binding the generated view-binding class to the widget view also checks that the
        // expected ids exist in the inflated layout, since bind throws when a required view is
        // missing.
        val big = LayoutWidgetBigBinding.bind(widget(BigWidgetProvider::class.java, ResourceIds.LayoutIds.layoutBigWidget))
        assertEquals("Ask AI", big.titleText.text.toString())
        val small = LayoutWidgetSmallBinding.bind(widget(SmallWidgetProvider::class.java, ResourceIds.LayoutIds.layoutSmallWidget))
        assertEquals("Voice input", small.imageSecond.contentDescription.toString())
    }

    @Test
    fun eachWidgetLinkOpensItsAction() {
        val big = LayoutWidgetBigBinding.bind(widget(BigWidgetProvider::class.java, ResourceIds.LayoutIds.layoutBigWidget))
        // Taps [view], waits until the chat destination is current and reads its navigation
        // arguments from the back-stack entry, so the assertion sees what the tap's link passed.
        fun chatArgs(view: View): ChatFragmentArgs {
            val nav = tapAndOpen(view)
            waitFor { nav.currentDestination?.id == R.id.chatFragment }
            return ChatFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!)
        }
        // The first image opens the chat with both flags false: neither voice input nor tools.
        assertEquals(false to false, chatArgs(big.imageFirst).let { it.withVoiceInput to it.withToolsOpened })
        // The second image's effect is read from the ChatFragment's view-model state, not from the
        // destination id; the safe casts keep the poll going while the fragment or its state is
        // not there yet.
        tapAndHost(big.imageSecond).let { host -> waitFor { (host.childFragmentManager.primaryNavigationFragment as? com.cyridex.feature_chat.presentation.chat.ChatFragment)?.viewModel?.state?.value?.isToolsPanelVisible == true } }
        tapAndOpen(big.imageFourth).let { nav -> waitFor { nav.currentDestination?.id == R.id.voiceInputBottomSheet } }
        tapAndOpen(big.imageThird).let { nav -> waitFor { nav.currentDestination?.id == R.id.takePhotoFragment } }
        // The title leads to the main screen itself, so there is no later destination to wait for:
        // idle() runs the pending work, then the id is checked once.
        tapAndOpen(big.titleText).let { nav -> idle(); assertEquals(R.id.mainScreenFragment, nav.currentDestination?.id) }
    }

    @Test
    fun linksOpenWhatsNewAndFileChats() {
        // Setting JSON on the TextStateHolder from Koin makes the running main screen navigate, so
        // the screen is started before the first setText and each setText is followed by a wait
        // for the destination its action names.
        val appsFlyerLink = GlobalContext.get().get<TextStateHolder>()
        val nav = MainScreen.start().second.navController
        appsFlyerLink.setText("""{"action":"open_file_chat","textId":"text-1"}""")
        waitFor { nav.currentDestination?.id == R.id.chatFragment }
        assertEquals("text-1", ChatFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).textId)
        // Popping the chat returns to the main screen, so the next link navigates from there.
        nav.popBackStack()
        appsFlyerLink.setText("""{"action":"open_whats_new"}""")
        waitFor { nav.currentDestination?.id == R.id.whatsNewBottomSheetFragment }
    }

    @Test
    fun widgetTutorialOpensFromTheMainScreenAndSettings() {
        val (activity, host) = MainScreen.start()
        // The cast fails the test if the primary navigation fragment is not the main screen.
        val screen = host.childFragmentManager.primaryNavigationFragment as com.cyridex.feature_main_screen.presentation.MainScreenFragment
        // Calls the What's-new handler directly with the widgets item instead of tapping a list
        // row.
        screen.onWhatsNewItemClicked(whatsnew.WhatsNewItem.WIDGETS)
        waitFor { host.navController.currentDestination?.id == R.id.widgetFragment }
        assertEquals("Add a widget", activity.requireViewById<android.widget.TextView>(R.id.titleText).text.toString())
        // Its back arrow returns to the settings, whose About opens it again.
        val toolbar = activity.requireViewById<android.view.ViewGroup>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is android.widget.ImageButton }.touch()
        waitFor { host.navController.currentDestination?.id == R.id.settingsFragment }
        activity.requireViewById<View>(R.id.thirdButton).touch()
        waitFor { host.navController.currentDestination?.id == R.id.quasaZaFragment }
    }

    companion object {
        /**
         * JUnit calls this once before the class's tests, so the graph the tests use is not one
         * left running by a previous test class.
         */
        @BeforeClass
        @JvmStatic
        fun stopLeftKoin() = stopKoin()
    }
}
