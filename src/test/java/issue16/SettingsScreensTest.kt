package issue16

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.facebook.PrideNixManager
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
        single<ContextProvider> {
            object : ContextProvider {
                override val context: Context = get()
                override fun setContext(newBase: Context) = Unit
            }
        }
        single<PrideNixManager> {
            object : PrideNixManager {
                override fun onDeepLinkData(json: String) = Unit
                override fun onTrackerInitialized() = Unit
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
}
