package tabs

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import callbacks.HistoryParentCallbacks
import callbacks.HistoryParentListener
import com.cyridex.lib_prompts.model.Prompt
import promptlist.PromptsHost
import app.facebook.PrideNixManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import billing.BillingManager
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app's navigation graph started at one tab, hosted in a plain AppCompatActivity: MainActivity's
 * start destination (splash, issue 8) and the main screen (issue 9) are not built yet.
 */
/** Stands where the main screen (issue 9) will: the tabs' grandparent, recording what they ask of it. */
class TabHostFragment : Fragment(), PromptsHost, HistoryParentCallbacks, HistoryParentListener {
    val calls = mutableListOf<String>()
    var deleteAll: (() -> Unit)? = null
    lateinit var navHost: NavHostFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onPromptSelected(prompt: Prompt) { calls += "prompt:${prompt.id}" }
    override fun openBanner() { calls += "banner" }
    override fun openChat(chatId: String) { calls += "chat:$chatId" }
    override fun openNewChat() { calls += "new chat" }
    override fun setOnDeleteAllClickListener(listener: () -> Unit) { deleteAll = listener }
    override fun setDeleteAllEnabled(enabled: Boolean) = Unit
}

fun hostTab(destination: Int): TabHostFragment {
    // Bindings of modules not loaded yet: PrideNixManager (conversion events) for the analytics manager,
    // Analytics (billing backend errors) for the subscription check behind the premium banner.
    if (GlobalContext.get().getOrNull<PrideNixManager>() == null) loadKoinModules(module {
        single<Analytics> { Analytics { _, _, _ -> } }
        single<PrideNixManager> { object : PrideNixManager { override fun onDeepLinkData(json: String) = Unit; override fun onTrackerInitialized() = Unit } }
    })
    // Play Billing (behind the premium banner's subscription check) connects when the process starts.
    (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    GlobalContext.get().get<BillingManager>()
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    controller.get().setTheme(history.R.style.AppTheme)
    val activity = controller.setup().get()
    val tabHost = TabHostFragment()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tabHost).commitNow()
    val host = NavHostFragment()
    tabHost.childFragmentManager.beginTransaction().add(tabHost.requireView().id, host).setPrimaryNavigationFragment(host).commitNow()
    host.navController.graph = host.navController.navInflater.inflate(history.R.xml.nav_graph).apply { setStartDestination(destination) }
    shadowOf(Looper.getMainLooper()).idle()
    return tabHost.also { it.navHost = host }
}

/** Runs the main looper until [check] holds: the tabs load on the IO dispatcher. */
fun waitFor(check: () -> Boolean) {
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (runCatching(check).getOrDefault(false)) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not reached")
}
