package testing

import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import billing.BillingManager
import com.cyridex.feature_chat.presentation.chat.ChatViewModel
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect
import kotlinx.coroutines.launch
import network.NetworkMonitor
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStorage
import storage.StorageKey

/** The app's process before a chat: the stand-in, then [extra], five free messages and billing (the subscription check) connected. */
fun startForChat(extra: () -> Unit = {}) {
    StandIn.start()
    extra()
    GlobalContext.get().get<KeyValueStorage>().putInt(StorageKey.FREE_MESSAGES, 5)
    // What the manifest's ProcessLifecycleInitializer does at start: billing connects.
    (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    // Fetching BillingManager from Koin creates it, so billing connects before a chat opens.
    GlobalContext.get().get<BillingManager>()
}

/** Runs the main looper until [check] holds, [times] times [pause] ms apart; else fails naming [what] and [state]. */
fun waitUntil(what: String, times: Int, pause: Long, state: () -> Any?, check: () -> Boolean) {
    // Each round idles the main looper before checking, so posted work counts; up to times × pause
    // ms pass before the AssertionError reports state().
    repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(pause)
    }
    throw AssertionError("timed out waiting for $what: ${state()}")
}

/** The chat view model as the app's Koin graph builds it, online against the stand-in; [effects] collects what it sends. */
abstract class ChatModel {
    val koin get() = GlobalContext.get()
    /**
     * Accumulates across every view model opened from the same instance.
     */
    val effects = mutableListOf<ChatEffect>()

    /** The common setUp; [extra] runs right after the stand-in starts. */
    fun start(extra: () -> Unit = {}) {
        startForChat(extra)
        // The device is online: the network monitor registers as MainActivity does and hears a validated network.
        (koin.get<NetworkMonitor>() as DefaultLifecycleObserver).onCreate(ProcessLifecycleOwner.get())
        ChatEnd.networkOnline()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A chat view model with [args] as its saved state, started as its screen starts it. */
    fun open(vararg args: Pair<String, Any?>): ChatViewModel {
        // The args become the SavedStateHandle the view model reads its arguments from.
        val vm = koin.get<ChatViewModel> { parametersOf(SavedStateHandle(mapOf(*args))) }
        // Collection starts before onInit, so the collector is already listening when
        // initialisation sends effects.
        vm.viewModelScope.launch { vm.actions.collect { effects += it } }
        vm.onInit()
        return vm
    }

    /**
     * 600 rounds of 50 ms, about 30 s, reporting the effects on timeout.
     */
    fun waitFor(what: String, check: () -> Boolean) = waitUntil(what, 600, 50, { effects }, check)
}
