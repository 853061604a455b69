/*
 * Helpers for tests that end in the chat. online stores five free messages and reports a validated
 * Wi-Fi network. networkOnline delivers that network to every registered connectivity callback.
 * open starts the main screen, goes online and navigates to the chat, waiting for its first
 * messages. chat, input and conversation read the single ChatFragment's view and state.
 */
package testing

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.cyridex.chat.R
import com.cyridex.feature_chat.presentation.chat.ChatFragment
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import storage.KeyValueStorage
import storage.StorageKey

/** The chat that the photo, text recognition and voice input flows end in: online, with free messages left, opened from the main screen. */
object ChatEnd {
    fun online() {
        GlobalContext.get().get<KeyValueStorage>().putInt(StorageKey.FREE_MESSAGES, 5)
        networkOnline()
    }

    /** The device is online: a validated network reaches the network monitor. */
    fun networkOnline() {
        // Only callbacks already registered hear this network, so it must run after the app has
        // registered its monitor.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        val network = connectivity.activeNetwork!!
        // Each callback gets onAvailable and then the capabilities, the order a real connection
        // reports them in.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network); it.onCapabilitiesChanged(network, capabilities) }
    }

    /** The app from its start to an empty chat, as the main screen opens it. */
    fun open(): NavHostFragment = MainScreen.start().second.also { host ->
        online()
        host.navController.navigate(R.id.action_open_chat)
        // Waits until the chat is shown and its view model holds at least one message.
        waitFor { host.navController.currentDestination?.id == R.id.chatFragment && chat(host).viewModel.state.value.messages.isNotEmpty() }
    }

    /**
     * single fails if there is no ChatFragment or more than one.
     */
    fun chat(host: NavHostFragment) = host.childFragmentManager.fragments.filterIsInstance<ChatFragment>().single()

    fun input(host: NavHostFragment): EditText = chat(host).requireView().requireViewById(R.id.inputEditText)

    /** The user's messages and the finished answers, once the chat has answered. */
    fun conversation(host: NavHostFragment): List<ChatMessageItem> {
        val state = { chat(host).viewModel.state.value }
        // Waits until at least one bot answer is finished and nothing is in progress; the returned
        // list holds only message items.
        waitFor { !state().isInProgress && state().messages.any { it is ChatMessageItem.BotMessageItem && it.botAnswer.finished } }
        return state().messages.filterIsInstance<ChatMessageItem>()
    }
}
