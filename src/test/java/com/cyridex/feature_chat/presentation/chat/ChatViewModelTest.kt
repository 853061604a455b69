package com.cyridex.feature_chat.presentation.chat

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.SavedStateHandle
import billing.BillingManager
import app.chat.api.ChatHistory
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.BotMessageItem
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_chat_settings.model.ResponseLength
import com.cyridex.lib_chat_settings.model.ResponseTone
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_prompts.model.Prompt
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import repository.ChatDataRepository
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer
import testing.StandIn

/** The chat view model as the app's Koin graph builds it, against the stand-in chat API. */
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
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network); it.onCapabilitiesChanged(network, capabilities) }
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
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what: $effects")
    }

    private fun ChatViewModel.answers() = state.value.messages.filterIsInstance<BotMessageItem>()

    private fun ChatViewModel.sendAndWait(text: String) {
        val before = answers().size
        onSendClicked(text)
        waitFor("answer") { answers().size > before && answers().last().botAnswer.finished && !state.value.isInProgress }
    }

    @Test
    fun twoMessagesAreAnsweredSavedAndReopen() {
        val vm = open()
        vm.sendAndWait("tell me more")
        vm.sendAndWait("and then")
        assertEquals(listOf("You wrote 3 words: tell me more", "You wrote 2 words: and then"), vm.answers().map { it.botAnswer.text })
        // Each free answer uses one free message.
        assertEquals(3, koin.get<KeyValueStorage>().getInt(StorageKey.FREE_MESSAGES))

        val chatId = vm.state.value.chatId
        val saved = runBlocking { koin.get<ChatDataRepository>().getMessages(chatId) }
        assertEquals(listOf("tell me more", "You wrote 3 words: tell me more", "and then", "You wrote 2 words: and then"), saved.map { it.text })

        val reopened = open("chatId" to chatId)
        waitFor("history") { reopened.state.value.messages.size == 4 }
        assertEquals(saved, reopened.state.value.messages.map { (it as ChatItem.ChatMessageItem).message })
    }

    @Test
    fun freeLimitReachedTypesTheLimitMessageAndOpensThePaywall() {
        koin.get<KeyValueStorage>().putInt(StorageKey.FREE_MESSAGES, 0)
        val vm = open()
        vm.onSendClicked("hello")
        waitFor("limit message") {
            vm.state.value.messages.filterIsInstance<ChatItem.SystemMessageItem>().any { !it.inProgress } &&
                vm.state.value.isLoading.not()
        }
        val item = vm.state.value.messages.filterIsInstance<ChatItem.SystemMessageItem>().single()
        assertTrue(item.text.contains("free messages"))
        assertTrue(vm.answers().isEmpty())
        waitFor("paywall") { effects.any { it is ChatViewModel.ChatEffect.SystemMessageAction } }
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

    @Test
    fun chatSettingsChangeTheSystemPromptSent() {
        val vm = open()
        waitFor("greeting") { vm.state.value.messages.any { it is ChatItem.GreetItem && it.messageRes != 0 } }
        vm.onChatSettingsSelected(ChatSettings(ResponseLength.SHORT, ResponseTone.FRIENDLY), GptModel.GPT4oMINI)
        waitFor("settings") { vm.state.value.chatSettings.responseTone == ResponseTone.FRIENDLY }
        vm.sendAndWait("hi there")
        val system = runBlocking { koin.get<ChatHistory>().getMessages() }.first() as Message.SystemRequest
        assertEquals("You are GPT_4o_mini. Keep answers short. Answer in a friendly tone.", system.text)
        val saved = runBlocking { koin.get<ChatDataRepository>().getChatSettings(vm.state.value.chatId) }
        assertEquals(ResponseTone.FRIENDLY, saved.responseTone)
    }

    @Test
    fun promptAsksItsQuestionsThenSendsTheQuery() {
        val prompt = Prompt("p1", "Poem", "poem", null, "Write a poem about %s in %s", null, listOf("What about?", "Which style?"), null, null, 0)
        val vm = open("prompt" to prompt)
        waitFor("first question") { vm.state.value.messages.any { it is ChatItem.PromptItem.PromptQuestionItem } }
        vm.onSendClicked("cats")
        waitFor("second question") { vm.state.value.messages.count { it is ChatItem.PromptItem.PromptQuestionItem } == 2 }
        vm.sendAndWait("haiku")
        assertEquals("You wrote 7 words: Write a poem about cats in haiku", vm.answers().single().botAnswer.text)
    }
}
