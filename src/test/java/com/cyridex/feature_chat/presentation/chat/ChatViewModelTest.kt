package com.cyridex.feature_chat.presentation.chat

import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.SavedStateHandle
import billing.BillingManager
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_open_ai.client.GptModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import network.NetworkMonitor
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer
import testing.StandIn

/** The chat view model as the app's Koin graph builds it, against the stand-in chat API (the screen's jobs: ChatScreenTest). */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {
    private val koin get() = GlobalContext.get()
    private val effects = mutableListOf<ChatViewModel.ChatEffect>()

    @Before
    fun setUp() {
        StandIn.start()
        koin.get<KeyValueStorage>().putInt(StorageKey.FREE_MESSAGES, 5)
        // What the manifest's ProcessLifecycleInitializer does at start: billing (the subscription check) connects.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        koin.get<BillingManager>()
        // The device is online: the network monitor registers as MainActivity does and hears a validated network.
        (koin.get<NetworkMonitor>() as DefaultLifecycleObserver).onCreate(ProcessLifecycleOwner.get())
        testing.ChatEnd.networkOnline()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    private fun open(vararg args: Pair<String, Any?>): ChatViewModel {
        val vm = koin.get<ChatViewModel> { parametersOf(SavedStateHandle(mapOf(*args))) }
        vm.viewModelScope.launch { vm.actions.collect { effects += it } }
        vm.onInit()
        return vm
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what: $effects")
    }

    @Test
    fun proModelWithoutSubscriptionIsRefused() {
        val vm = open()
        waitFor("greeting") { vm.state.value.messages.any { it is ChatItem.GreetItem && it.messageRes != 0 } }
        vm.onChatSettingsSelected(ChatSettings(), GptModel.GPT4o)
        waitFor("model") { vm.state.value.model == GptModel.GPT4o }
        vm.onSendClicked("hello")
        waitFor("limit message") { vm.state.value.messages.any { it is ChatItem.SystemMessageItem && !it.inProgress } }
        val item = vm.state.value.messages.filterIsInstance<ChatItem.SystemMessageItem>().single()
        assertTrue(item.text, item.text.contains("GPT-4o limit"))
        waitFor("paywall") { effects.any { it is ChatViewModel.ChatEffect.SystemMessageAction } }
    }

}
