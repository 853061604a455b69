package com.cyridex.feature_chat.presentation.chat

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import billing.BillingManager
import com.cyridex.chat.MainActivity
import com.cyridex.chat.R
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.BotMessageItem
import com.cyridex.feature_html_webview.service.DownloadHTMLsService
import com.cyridex.feature_main_screen.presentation.MainScreenFragmentDirections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer
import testing.StandIn

/** The chat screen from the app's start: MainActivity's graph opens it as the main screen does, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    private val koin get() = GlobalContext.get()
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        StandIn.start()
        koin.get<KeyValueStorage>().putInt(StorageKey.FREE_MESSAGES, 5)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        koin.get<BillingManager>()
        val app = RuntimeEnvironment.getApplication()
        // The splash screen binds the HTML download service.
        val binder = Robolectric.buildService(DownloadHTMLsService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadHTMLsService::class.java), binder)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        // The device is online: a validated network reaches the monitor.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network); it.onCapabilitiesChanged(network, capabilities) }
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(300) {
            idle()
            if (check()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out waiting for $what: ${items.map { it.javaClass.simpleName }} ${chat.viewModel.state.value}")
    }

    private val chat get() = host.childFragmentManager.primaryNavigationFragment as ChatFragment
    private val items get() = (chat.requireView().findViewById<RecyclerView>(R.id.message_list)!!.adapter as ChatAdapter).currentList
    private val answers get() = items.filterIsInstance<BotMessageItem>()

    private fun open(directions: NavDirections? = null) {
        if (directions == null) host.navController.navigate(R.id.action_open_chat) else host.navController.navigate(directions)
        waitFor("chat") { host.navController.currentDestination?.id == R.id.chatFragment && items.isNotEmpty() }
    }

    /** Types [text] into the input and taps send, as a user does. */
    private fun type(text: String) {
        val input = chat.requireView().findViewById<android.view.View>(R.id.chat_input)!!
        input.findViewById<EditText>(R.id.inputEditText)!!.setText(text)
        input.findViewById<android.view.View>(R.id.suffixButton)!!.performClick()
        idle()
    }

    private fun send(text: String) {
        val before = answers.size
        type(text)
        waitFor("answer to $text") { answers.size > before && answers.last().botAnswer.finished && !chat.viewModel.state.value.isInProgress }
    }

    @Test
    fun twoMessagesGetStreamedAnswersAndTheChatReopensFromHistory() {
        open()
        send("tell me more")
        send("and then")
        assertEquals(listOf("You wrote 3 words: tell me more", "You wrote 2 words: and then"), answers.map { it.botAnswer.text })
        val chatId = chat.viewModel.state.value.chatId
        host.navController.popBackStack()
        open(MainScreenFragmentDirections.actionHistoryChat(chatId))
        waitFor("history") { items.size == 4 }
        assertEquals(
            listOf("tell me more", "You wrote 3 words: tell me more", "and then", "You wrote 2 words: and then"),
            items.map { (it as ChatItem.ChatMessageItem).message.text },
        )
    }
}
