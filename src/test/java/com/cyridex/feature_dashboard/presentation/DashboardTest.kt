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
import tabs.hostTab
import tabs.waitFor

/** The dashboard tab and All features, from the bundled prompts through the app's Koin modules. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @After
    fun tearDown() = stopKoin()

    companion object {
        @BeforeClass
        @JvmStatic
        fun stopLeftKoin() = stopKoin()

        fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }
        fun View.texts(): List<String> = when (this) {
            is TextView -> listOf(text.toString())
            is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
            else -> emptyList()
        }
    }

    @Test
    fun dashboardShowsBundledPromptsAndTapsReachTheHost() {
        val host = hostTab(R.id.dashboardFragment)
        val list = host.requireActivity().requireViewById<RecyclerView>(R.id.itemList)
        val items = { (list.adapter as DashboardAdapter).currentList }
        // Old design: premium features, the suggested actions, then the categories of suggested.json.
        waitFor { items().lastOrNull() is DashboardItem.ActionPromptItem }
        assertEquals(listOf("text_from_photo"), items().filterIsInstance<DashboardItem.SuggestionList>().single().suggestions.map { it.prompt.id })
        assertEquals(DashboardItem.CategoryHeaderItem("Suggested", isFirst = true), items().filterIsInstance<DashboardItem.CategoryHeaderItem>().single())

        val (premium, suggestions) = list.rows().filterIsInstance<RecyclerView>()
        premium.getChildAt(0).performClick()
        suggestions.getChildAt(0).performClick()
        list.scrollToPosition(items().lastIndex)
        waitFor { list.rows().any { "Translate" in it.texts() } }
        list.rows().first { "Translate" in it.texts() }.performClick()
        waitFor { host.calls == listOf("premium:IMAGE_UPLOAD", "summary:text_from_photo", "prompt:s_translate") }
    }

    @Test
    fun allFeaturesListsFeaturesAndPhotoSummaryTakesAPhoto() {
        val host = hostTab(R.id.allFeaturesFragment)
        val list = host.requireActivity().requireViewById<RecyclerView>(R.id.featureList)
        val features = { (list.adapter as AllFeatureAdapter).currentList }
        waitFor { features().isNotEmpty() }
        assertEquals("summary_ocr", features().last().id)

        list.scrollToPosition(features().lastIndex)
        waitFor { list.rows().any { "Text from photo" in it.texts() } }
        list.rows().first { "Text from photo" in it.texts() }.performClick()
        waitFor { host.navHost.navController.currentDestination?.id == R.id.takePhotoFragment }
    }
}
