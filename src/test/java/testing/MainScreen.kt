package testing

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import app.whatsnew.domain.usecase.CheckWhatsNewRequiredUseCase
import app.whatsnew.domain.usecase.GetWhatsNewItemsUseCase
import billing.BillingManager
import com.cyridex.chat.MainActivity
import com.cyridex.chat.R
import com.cyridex.feature_html_webview.service.DownloadHTMLsService
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import storage.KeyValueStorage
import storage.StorageKey
import org.robolectric.Shadows.shadowOf

/** The app from MainActivity to the main screen as a returning user reaches it. */
object MainScreen {
    fun start(whatsNewSeen: Boolean = true, intent: Intent? = null): Pair<MainActivity, NavHostFragment> {
        StandIn.start()
        // A returning user has seen the current What's New items (checking records them).
        val koin = GlobalContext.get()
        runBlocking { if (whatsNewSeen) koin.get<CheckWhatsNewRequiredUseCase>().isWhatsNewRequired() else koin.get<GetWhatsNewItemsUseCase>().getWhatsNewItems() }
        // Play Billing (behind the subscription checks) connects when the process starts.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        koin.get<BillingManager>()
        // A returning user: the splash routes to the main screen, loading the HTML banners through their service.
        koin.get<KeyValueStorage>().putBoolean(StorageKey.ONBOARDING_AND_INITIAL_SUBSCRIPTION_SHOWN, true)
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.buildService(DownloadHTMLsService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadHTMLsService::class.java), binder)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        waitFor { runCatching { host.navController.getBackStackEntry(R.id.mainScreenFragment) }.isSuccess }
        idle()
        return activity to host
    }

    /** The main screen with one tab selected in its bottom navigation. */
    fun startAtTab(tab: Int): Pair<MainActivity, NavHostFragment> = start().also { (activity, _) ->
        activity.requireViewById<android.view.View>(R.id.bottomNavigation).requireViewById<android.view.View>(tab).touch()
        idle()
    }
}

/** Taps "Show all" over the dashboard's top features (the new design's) to open All features. */
fun openAllFeatures(activity: MainActivity, host: NavHostFragment) {
    val list = activity.requireViewById<androidx.recyclerview.widget.RecyclerView>(com.cyridex.feature_dashboard.R.id.itemList)
    waitFor { list.findViewById<android.view.View>(com.cyridex.feature_dashboard.R.id.actionButton) != null }
    list.findViewById<android.view.View>(com.cyridex.feature_dashboard.R.id.actionButton)!!.touch()
    waitFor { host.navController.currentDestination?.id == R.id.allFeaturesFragment }
}

fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

/** Runs the main looper until [check] holds: screens load on the IO dispatcher. */
fun waitFor(check: () -> Boolean) {
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (runCatching(check).getOrDefault(false)) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not reached")
}
