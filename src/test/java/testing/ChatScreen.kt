/*
 * Base for tests that drive the real chat screen. start prepares the process with startForChat,
 * registers the HTML download service binder, launches MainActivity and reports the network
 * online. open waits for the splash to leave and navigates to the chat. type, send and tap act as
 * a user would, and waitFor polls with the destination, the list item types and the view model
 * state as the failure detail. The getters read the nav host afresh, so they always reflect the
 * current screen.
 */
package testing

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.chat.MainActivity
import com.cyridex.chat.R
import com.cyridex.feature_chat.presentation.chat.ChatAdapter
import com.cyridex.feature_chat.presentation.chat.ChatFragment
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.BotMessageItem
import com.cyridex.feature_html_webview.service.DownloadHTMLsService
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat screen from the app's start: MainActivity against the stand-in, the chat opened as the main screen does. */
abstract class ChatScreen {
    val koin get() = GlobalContext.get()
    /**
     * Set by start; every getter below throws until it is.
     */
    lateinit var host: NavHostFragment
    val activity get() = host.requireActivity()
    val where get() = host.navController.currentDestination?.id
    val chat get() = host.childFragmentManager.primaryNavigationFragment as ChatFragment
    val list get() = chat.requireView().findViewById<RecyclerView>(R.id.message_list)!!
    val items get() = (list.adapter as ChatAdapter).currentList
    val answers get() = items.filterIsInstance<BotMessageItem>()

    /** The common setUp; [extra] runs right after the stand-in starts. */
    fun start(extra: () -> Unit = {}) {
        startForChat(extra)
        val app = RuntimeEnvironment.getApplication()
        // The splash screen binds the HTML download service.
        val binder = Robolectric.buildService(DownloadHTMLsService::class.java).create().get().onBind(Intent())
        // Robolectric starts no service on bindService, so the real service's binder is registered
        // for the splash's bind.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadHTMLsService::class.java), binder)
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        // The device is online: a validated network reaches the monitor.
        ChatEnd.networkOnline()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * 300 rounds of 30 ms, about 9 s. The list is read in runCatching because the chat may not be
     * on screen yet.
     */
    fun waitFor(what: String, check: () -> Boolean) = waitUntil(what, 300, 30, {
        "$where ${runCatching { items.map { it.javaClass.simpleName } }.getOrNull()} ${(host.childFragmentManager.primaryNavigationFragment as? ChatFragment)?.viewModel?.state?.value}"
    }, check)

    /** Opens the chat once the splash has left: by [directions], else as the main screen does with [args]. */
    fun open(directions: NavDirections? = null, vararg args: Pair<String, Any?>) {
        // A null destination or the splash both count as not yet left.
        waitFor("the splash screen to leave") { where.let { it != null && it != R.id.splashFragment } }
        // Explicit directions take precedence; the args are used only on the main screen's own
        // action.
        if (directions == null) host.navController.navigate(R.id.action_open_chat, bundleOf(*args)) else host.navController.navigate(directions)
        waitFor("chat") { where == R.id.chatFragment && items.isNotEmpty() }
    }

    /** Types [text] into the input and taps send, as a user does. */
    fun type(text: String) {
        val input = chat.requireView().findViewById<View>(R.id.chat_input)!!
        input.findViewById<EditText>(R.id.inputEditText)!!.setText(text)
        input.findViewById<View>(R.id.suffixButton)!!.touch()
        // Runs the work the send tap posted to the main looper.
        idle()
    }

    /** Sends [text] and waits for its answer. */
    fun send(text: String) = send { type(text) }

    /** Does [action] and waits for the new answer it brings. */
    fun send(action: () -> Unit) {
        // Counting answers first means an answer that was already shown cannot satisfy the wait.
        val before = answers.size
        action()
        waitFor("answer") { answers.size > before && answers.last().botAnswer.finished && !chat.viewModel.state.value.isInProgress }
    }

    /** The list's row at [position], laid out. */
    fun RecyclerView.row(position: Int): View {
        // Measuring and laying out at 1000 × 30000 px binds every row that fits in that height; a
        // row below it has no holder, and the !! fails.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 30000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The laid-out view of [item] in the message list. */
    fun row(item: ChatItem): View = list.row(items.indexOf(item))

    /**
     * Depth-first, each view before its children.
     */
    fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** Taps the view that shows [text] (or the clickable view beside it), as a user does. */
    fun View.tap(text: String) {
        // The first TextView whose text matches exactly; the first view with a click listener is
        // taken, the text view itself before anything else under its parent.
        val shown = all().first { it is TextView && it.text.toString() == text }
        (listOf(shown) + (shown.parent as ViewGroup).all()).first { it.hasOnClickListeners() }.touch()
        idle()
    }
}
