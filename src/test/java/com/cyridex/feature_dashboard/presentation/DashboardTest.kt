/*
 * Checks the dashboard tab's list built from bundled prompts in the default layout and, with the
 * new main screen flag on, the All features list. Each tap is judged by the navigation destination
 * it reaches. Content is read from the adapters' currentList, but taps go through attached child
 * views. The helpers therefore only see rows the RecyclerView has laid out, which is why the tests
 * scroll before searching.
 */
package com.cyridex.feature_dashboard.presentation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_dashboard.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.cyridex.feature_chat.presentation.chat.ChatFragmentArgs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import stubs.server.StandInServer
import testing.MainScreen
import testing.openAllFeatures
import testing.touch
import testing.waitFor

/** The dashboard tab and All features on the main screen, from the bundled prompts. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    /**
     * Remote config is reset as well, so the flag published in the second test does not reach
     * later tests.
     */
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        FirebaseRemoteConfig.publish(emptyMap())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun stopLeftKoin() = stopKoin()

        /**
         * Returns only the children currently attached, not every item in the adapter.
         */
        fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }
        /**
         * Collects the text of every TextView in a view tree, depth first; other leaf views add
         * nothing.
         */
        fun View.texts(): List<String> = when (this) {
            is TextView -> listOf(text.toString())
            is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
            else -> emptyList()
        }
    }

    @Test
    fun dashboardShowsBundledPromptsAndTapsOpenWhatTheyName() {
        val (activity, host) = MainScreen.start()
        val nav = host.navController
        // These are lambdas so that each call re-reads the view and the adapter, because the list
        // content changes while the test waits.
        val list = { activity.requireViewById<RecyclerView>(R.id.itemList) }
        val items = { (list().adapter as DashboardAdapter).currentList }
        // Old design: premium features, the suggested actions, then the categories of suggested.json.
        waitFor { items().lastOrNull() is DashboardItem.ActionPromptItem }
        // The suggestion list must hold exactly these two prompt ids, in this order.
        assertEquals(listOf("text_from_photo", "image_generation"), items().filterIsInstance<DashboardItem.SuggestionList>().single().suggestions.map { it.prompt.id })
        assertEquals(DashboardItem.CategoryHeaderItem("Suggested", isFirst = true), items().filterIsInstance<DashboardItem.CategoryHeaderItem>().single())

        // A prompt opens its chat.
        list().scrollToPosition(items().lastIndex)
        waitFor { list().rows().any { "Translate" in it.texts() } }
        list().rows().first { "Translate" in it.texts() }.touch()
        waitFor { nav.currentDestination?.id == R.id.chatFragment }
        // The chat receives the tapped prompt through its navigation arguments.
        assertEquals("s_translate", ChatFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).prompt?.id)
        nav.popBackStack()
        // The photo summary takes a photo; a premium feature opens the paywall.
        waitFor { list().scrollToPosition(0); list().rows().filterIsInstance<RecyclerView>().size == 2 }
        list().rows().filterIsInstance<RecyclerView>()[1].getChildAt(0).touch()
        waitFor { nav.currentDestination?.id == R.id.takePhotoFragment }
        nav.popBackStack()
        waitFor { list().scrollToPosition(0); list().rows().filterIsInstance<RecyclerView>().size == 2 }
        list().rows().filterIsInstance<RecyclerView>()[0].getChildAt(0).touch()
        waitFor { nav.currentDestination?.id == R.id.htmlWebViewFragment }
    }

    @Test
    fun allFeaturesListsFeaturesAndPhotoSummaryTakesAPhoto() {
        // Turns on the new main screen, which is the layout that offers All features.
        FirebaseRemoteConfig.publish(mapOf("ab_test_new_main_screen_show" to "true"))
        val (activity, host) = MainScreen.start()
        openAllFeatures(activity, host)
        val list = activity.requireViewById<RecyclerView>(R.id.featureList)
        val features = { (list.adapter as AllFeatureAdapter).currentList }
        waitFor { features().isNotEmpty() }
        // summary_ocr is expected last, so the list is scrolled to its end before its row is
        // searched for.
        assertEquals("summary_ocr", features().last().id)

        list.scrollToPosition(features().lastIndex)
        waitFor { list.rows().any { "Text from photo" in it.texts() } }
        list.rows().first { "Text from photo" in it.texts() }.touch()
        waitFor { host.navController.currentDestination?.id == R.id.takePhotoFragment }
    }
}
