package issue16

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.data.BotAnswerDao
import app.chat.data.UserRequestDao
import app.facebook.PrideNixManager
import app.markdown.MarkdownParser
import app.markdown.MarkdownResult
import app.storage.entity.BotAnswerEntity
import app.storage.entity.UserRequestEntity
import io.noties.markwon.Markwon
import processor.BitmapProcessor
import android.view.View
import android.widget.TextView
import app.platform.ActivityHolder
import app.platform.ContextProvider
import app.res2.R
import com.cyridex.feature_language.presentation.LanguageType
import com.google.android.material.button.MaterialButton
import deepseek.DeepSeekUserConsentProvider
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import storage.KeyValueStorage
import storage.StorageKey

/**
 * The issue's screens on the app's navigation graph and Koin modules. MainActivity's start
 * destination (splash) still lacks its module, so the graph is hosted in a plain AppCompatActivity
 * with the screen under test as its start.
 */
/** Hosts the app's graph with a chosen start; after a recreate the restored back stack is kept. */
class GraphHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val host = supportFragmentManager.findFragmentByTag("nav") as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction().add(android.R.id.content, it, "nav").setPrimaryNavigationFragment(it).commitNow()
            }
        host.navController.setGraph(host.navController.navInflater.inflate(R.xml.nav_graph).apply { setStartDestination(start) }, startArgs)
    }

    companion object {
        var start = 0
        var startArgs: Bundle? = null
    }
}

@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private var shown: Activity? = null
    private val storage get() = getKoin().get<KeyValueStorage>()

    @Before
    fun bindPlatform() = loadKoinModules(module {
        // The markdown renderer is bound by the chat's markdown module (not in this issue); plain Markwon here.
        single<MarkdownParser> {
            val markwon = Markwon.create(get())
            object : MarkdownParser {
                override fun render(text: String) = MarkdownResult(markwon.toMarkdown(text))
            }
        }
        single<ActivityHolder> {
            object : ActivityHolder {
                override fun getActivity() = shown
                override fun setActivity(activity: Activity) { shown = activity }
                override fun clear() { shown = null }
            }
        }
    })

    @After
    fun tearDown() = stopKoin()

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun host(start: Int, args: Bundle? = null): ActivityController<GraphHostActivity> {
        GraphHostActivity.start = start
        GraphHostActivity.startArgs = args
        return Robolectric.buildActivity(GraphHostActivity::class.java).setup().also { idle(); shown = it.get() }
    }

    private fun waitFor(check: () -> Boolean) {
        repeat(100) { if (check()) return; idle(); Thread.sleep(20) }
    }

    @Test
    fun pickedLanguageIsStoredAndTheActivityRecreated() {
        val controller = host(R.id.languageListFragment, bundleOf("languageType" to LanguageType.APP_LANGUAGE))
        val before = controller.get()
        val list = before.requireViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        val german = (0 until list.childCount).map { list.getChildAt(it).requireViewById<MaterialButton>(R.id.button) }
            .first { it.text == "Deutsch" }
        german.performClick()
        waitFor { storage.getString(StorageKey.APP_LANGUAGE) == "de" && controller.get() !== before }
        assertEquals("de", storage.getString(StorageKey.APP_LANGUAGE))
        assertNotSame(before, controller.get())
    }

    @Test
    fun deepSeekConsentIsAskedOnceAndStored() {
        host(R.id.languageListFragment, bundleOf("languageType" to LanguageType.APP_LANGUAGE))
        val provider = getKoin().get<DeepSeekUserConsentProvider>()
        val first = GlobalScope.async { provider.checkConsent() }
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val positive = dialog.requireViewById<MaterialButton>(R.id.positiveButton)
        assertTrue(!positive.isEnabled)
        dialog.requireViewById<MaterialButton>(R.id.consentButton).performClick()
        positive.performClick()
        waitFor { first.isCompleted }
        assertTrue(runBlocking { first.await() })
        assertTrue(storage.getBoolean(StorageKey.DEEP_SEEK_CONSENT_GRANTED))
        assertTrue(runBlocking { provider.checkConsent() })
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun pinnedMessagesAreListedAndUnpinAllEmptiesTheList() {
        runBlocking {
            getKoin().get<BotAnswerDao>().upsert(BotAnswerEntity(0, "a1", "c1", 20, 20, "**bold** answer", true, "stop", pinnedAt = 5))
            getKoin().get<UserRequestDao>().insert(UserRequestEntity(0, 10, "question", null, "c2", pinnedAt = 7))
        }
        val activity = host(R.id.pinnedMessagesFragment).get()
        val list = activity.requireViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        val texts = (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.messageText).text.toString() }
        assertEquals(listOf("bold answer", "question"), texts)
        activity.requireViewById<View>(R.id.unpinAllButton).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().requireViewById<MaterialButton>(R.id.negativeButton).performClick()
        waitFor { list.adapter?.itemCount == 0 }
        assertEquals(0, list.adapter?.itemCount)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.emptyResultView).visibility)
    }
}
