/*
 * Starts the app as a user would and offers steps that tests chain one after another. Construction
 * publishes the given remote config, starts the main screen, waits for the config fetch to finish
 * and marks the network online. openSettings, openChat and send then navigate and wait on the
 * NavHostFragment's current destination and on the screen's views. screen always reads the host's
 * current primary fragment, so its value changes as navigation moves.
 */
package settings

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.res2.R
import com.cyridex.chat.MainActivity
import com.cyridex.feature_chat.presentation.chat.ChatAdapter
import com.cyridex.feature_chat.presentation.chat.ChatFragment
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.BotMessageItem
import com.cyridex.feature_main_screen.presentation.MainScreenFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config2.ConfigManager
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Shadows.shadowOf
import testing.MainScreen
import testing.touch
import testing.waitFor

/** The settings screens as a user reaches them: the app's start, the main screen's settings button, the chat. */
class FromAppStart(config: Map<String, String> = emptyMap()) {
    val activity: MainActivity
    val host: NavHostFragment
    val screen: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!

    init {
        // Published before the app starts, so the fetch below activates the test's values.
        FirebaseRemoteConfig.publish(config)
        MainScreen.start().let { activity = it.first; host = it.second }
        var fetched = false
        // The flag is set only after fetchAndActivate returns, and waitFor blocks the constructor
        // on it, so tests begin with the config applied.
        ProcessLifecycleOwner.get().lifecycleScope.launch { getKoin().get<ConfigManager>().fetchAndActivate(); fetched = true }
        waitFor { fetched }
        // The device is online: a validated network reaches the monitor.
        testing.ChatEnd.networkOnline()
    }

    /** Taps the main screen's settings button; returns the settings rows once listed. */
    fun openSettings(): List<Button> {
        waitFor { screen is MainScreenFragment && screen.view != null }
        screen.requireView().findViewById<MaterialToolbar>(R.id.toolbar)!!.requireViewById<android.view.View>(R.id.menuButton).touch()
        waitFor { host.navController.currentDestination?.id == R.id.settingsFragment && screen.view != null }
        val list = screen.requireView().findViewById<RecyclerView>(R.id.firstList)!!
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // A fixed 1080 by 20000 layout makes the RecyclerView bind a child for every row. Without
        // this layout childCount would be 0.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        // Each row must be a Button, otherwise the cast throws.
        return (0 until list.childCount).map { list.getChildAt(it) as Button }
    }

    val chat get() = screen as ChatFragment
    val chatItems get() = (chat.requireView().findViewById<RecyclerView>(R.id.message_list)!!.adapter as ChatAdapter).currentList

    fun openChat() {
        host.navController.navigate(R.id.action_open_chat)
        // The chat counts as opened only once it is the current destination and its adapter has at
        // least one item.
        waitFor { host.navController.currentDestination?.id == R.id.chatFragment && chatItems.isNotEmpty() }
    }

    /** Types [text] into the chat's input, taps send and waits for the finished answer. */
    fun send(text: String) {
        val input = chat.requireView().findViewById<View>(R.id.chat_input)!!
        input.findViewById<EditText>(R.id.inputEditText)!!.setText(text)
        input.findViewById<View>(R.id.suffixButton)!!.touch()
        // Done when some bot answer ends with the sent text and is finished, and the view model is
        // no longer in progress.
        waitFor { chatItems.filterIsInstance<BotMessageItem>().any { it.botAnswer.text.endsWith(text) && it.botAnswer.finished } && !chat.viewModel.state.value.isInProgress }
    }
}
