package app.chat

import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ratedialog.RateDialogChecker
import app.review.ReviewLauncher
import com.cyridex.chat.AppResources
import com.cyridex.chat.MainActivity
import com.cyridex.feature_chat.presentation.chat.ChatNavigationActions
import com.cyridex.feature_html_webview.service.DownloadHTMLsService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.interaction.ActionType
import com.cyridex.lib_open_ai.client.GptModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config2.ConfigManager
import androidx.lifecycle.lifecycleScope
import app.tts.TtsManager
import app.tts.TtsStatus
import billing.BillingManager
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.BotMessageItem
import com.cyridex.feature_chat.presentation.chat.ChatViewModel
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect
import kotlinx.coroutines.launch
import network.NetworkMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer
import testing.StandIn

/** The chat's message tools through the Koin-built ChatViewModel, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatToolsTest {
    private val koin get() = GlobalContext.get()
    private val effects = mutableListOf<ChatEffect>()

    @Before
    fun setUp() {
        StandIn.start()
        koin.get<KeyValueStorage>().putInt(StorageKey.FREE_MESSAGES, 5)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        koin.get<BillingManager>()
        (koin.get<NetworkMonitor>() as DefaultLifecycleObserver).onCreate(ProcessLifecycleOwner.get())
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        val network = connectivity.activeNetwork!!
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

    private fun ChatViewModel.sendAndWait(text: String? = null, send: () -> Unit = { onSendClicked(text!!) }) {
        val before = answers().size
        send()
        waitFor("answer") { answers().size > before && answers().last().botAnswer.finished && !state.value.isInProgress }
    }

    private fun answered(): ChatViewModel = open().apply {
        waitFor("greeting") { state.value.messages.any { it is ChatItem.GreetItem && it.messageRes != 0 } }
        sendAndWait("tell me more")
    }

    @Test
    fun copyGivesTheAnswerText() {
        val vm = answered()
        vm.onMessageActionClicked(vm.answers().last(), ActionType.COPY)
        waitFor("copy") { ChatEffect.CopyText("You wrote 3 words: tell me more") in effects }
    }

    @Test
    fun regenerateSendsItsPromptForANewAnswer() {
        val vm = answered()
        vm.sendAndWait { vm.onMessageActionClicked(vm.answers().last(), ActionType.REGENERATE) }
        val asked = vm.state.value.messages.filterIsInstance<ChatItem.ChatMessageItem.UserMessageItem>().last().userRequest
        assertEquals("Regenerate", asked.displayText)
        assertEquals("You wrote 9 words: ${asked.text}", vm.answers().last().botAnswer.text)
    }

    @Test
    fun listenFetchesTheServerVoice() {
        koin.get<KeyValueStorage>().putBoolean(StorageKey.IS_TTS_LAUNCHED_BEFORE, true)
        val vm = answered()
        val tts = koin.get<TtsManager>()
        vm.onMessageActionClicked(vm.answers().last(), ActionType.SOUND_ON)
        waitFor("tts request") { StandInServer.requests.any { it.first == "/v1/tts" && it.second.contains("You wrote 3 words") } }
        waitFor("player") { tts.state.value.ttsStatus != TtsStatus.INITIAL }
        vm.onMessageActionClicked(vm.answers().last(), ActionType.SOUND_OFF)
        waitFor("stop") { tts.state.value.ttsStatus == TtsStatus.INITIAL }
    }

    @Test
    fun followUpQuestionsArriveAndOneIsSent() {
        val vm = answered()
        waitFor("follow-ups") { vm.state.value.messages.filterIsInstance<ChatItem.FollowUpItem>().any { it.questions.size == 2 } }
        val question = vm.state.value.messages.filterIsInstance<ChatItem.FollowUpItem>().single().questions.last()
        assertEquals("You wrote 3 words: tell me more", question)
        vm.sendAndWait { vm.onFollowUpQuestionClicked(question, 1) }
        assertEquals("You wrote 7 words: $question", vm.answers().last().botAnswer.text)
    }

    @Test
    fun compareAsksAnotherModel() {
        FirebaseRemoteConfig.publish(mapOf("compare_models_show" to "true"))
        var fetched = false
        ProcessLifecycleOwner.get().lifecycleScope.launch { fetched = koin.get<ConfigManager>().fetchAndActivate() }
        waitFor("config") { fetched }
        val vm = answered()
        waitFor("compare") { vm.state.value.messages.any { it is ChatItem.ModelsCompareItem } }
        val item = vm.state.value.messages.filterIsInstance<ChatItem.ModelsCompareItem>().single()
        vm.sendAndWait { vm.onModelsCompareItemClicked(GptModel.CLAUDE_HAIKU, item.userRequestTimestamp) }
        assertEquals(GptModel.CLAUDE_HAIKU, vm.state.value.model)
        assertEquals(2, vm.answers().count { it.botAnswer.text == "You wrote 3 words: tell me more" })
    }

    // issue 12 s3: the screens the chat opens, web search, the rate prompt.
    private fun mainActivity(): Pair<MainActivity, NavHostFragment> {
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.buildService(DownloadHTMLsService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadHTMLsService::class.java), binder)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(AppResources.Ids.fragmentContainer) as NavHostFragment
        waitFor("the start screen") { host.navController.currentDestination?.id != host.navController.graph.startDestinationId }
        return activity to host
    }

    @Test
    fun interactionListChoiceReturnsToTheChatAndReportSends() {
        val (activity, host) = mainActivity()
        var picked: ActionType? = null
        host.childFragmentManager.setFragmentResultListener("INTERACTION_LIST_REQUEST_KEY", activity) { _, bundle ->
            @Suppress("DEPRECATION")
            picked = bundle.getSerializable("INTERACTION_LIST_CLICKED_TYPE_KEY") as? ActionType
        }
        host.navController.navigate(ChatNavigationActions.openInteractionList(lastMessage = true, visualizeAllowed = false))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val list = sheet.requireDialog().findViewById<RecyclerView>(chat.R.id.interaction_list)!!.apply { measure(0, 0); layout(0, 0, 1000, 3000) }
        val titles = (0 until list.adapter!!.itemCount).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() }
        assertEquals(listOf("Report", "Copy", "Share", "Regenerate", "Make it shorter", "Make it longer"), titles.take(6))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ActionType.REPORT, picked)
        assertFalse(sheet.isAdded)
        val vm = answered()
        vm.onInteractionListSelected(vm.answers().last(), picked!!)
        waitFor("report") { ChatEffect.ReportSent in effects }
    }

    @Test
    fun textSelectionShowsTheMessageText() {
        val (_, host) = mainActivity()
        host.navController.navigate(ChatNavigationActions.openTextSelection("You wrote 3 words: tell me more"))
        shadowOf(Looper.getMainLooper()).idle()
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("You wrote 3 words: tell me more", view.findViewById<TextView>(chat.R.id.text_view)!!.text.toString())
    }

    @Test
    fun webSearchPutsItsSourceUnderTheAnswerAndTheLinkOpens() {
        val vm = open("withWebSearch" to true)
        waitFor("greeting") { vm.state.value.messages.any { it is ChatItem.GreetItem } }
        vm.sendAndWait("kotlin flows")
        val source = vm.answers().last().sources.single()
        assertTrue(source.webSource.url, source.webSource.url.contains("q=kotlin+flows"))
        assertFalse(vm.state.value.messages.any { it is ChatItem.ChatMessageItem.SearchMessageItem })
        vm.onSourceLinkClicked(source, 0)
        waitFor("open url") { ChatEffect.OpenUrl(source.webSource.url) in effects }
    }

    @Test
    fun ratePromptShowsOnlyPastTheThreshold() {
        val storage = koin.get<KeyValueStorage>()
        storage.putLong(StorageKey.CHAT_SESSION, 3)
        answered()
        assertFalse(effects.any { it is ChatEffect.ShowRateDialog })
        storage.putLong(StorageKey.CHAT_SESSION, 4)
        answered()
        val prompt = effects.filterIsInstance<ChatEffect.ShowRateDialog>().single()
        var shown = false
        koin.get<ReviewLauncher>().launchRateFlow(prompt.data, mainActivity().first, onSuccess = { shown = true })
        waitFor("review flow") { shown && runBlocking { !koin.get<RateDialogChecker>().check().dialogRequired } }
    }
}
