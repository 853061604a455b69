/*
 * Seeds two chats through ChatDataRepository, opens the history tab, and walks through renaming,
 * deleting, opening and clearing chats, each through the dialogs the screen shows. The checks read
 * the names shown in the list and, at the end, the repository itself, so both the view and the
 * stored data are covered. The steps depend on their order: the renamed chat is the one later
 * opened and then cleared.
 */
package com.cyridex.garnonex.presentation

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.lib_open_ai.client.Message
import history.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import repository.ChatDataRepository
import com.cyridex.feature_chat.presentation.chat.ChatFragmentArgs
import com.google.android.material.appbar.MaterialToolbar
import stubs.server.StandInServer
import testing.MainScreen
import testing.touch
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class HistoryTabTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun stopLeftKoin() = stopKoin()

        /**
         * Finds the attached row whose name matches the given text and returns its chatIcon, which
         * opens the item menu; first throws if that row is not attached.
         */
        fun RecyclerView.menuOf(name: String): View = (0 until childCount).map { getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.name)?.text?.toString() == name }.requireViewById(R.id.chatIcon)

        fun RecyclerView.names(): List<String> = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.name)?.text?.toString() }

        /**
         * Waits until the newest dialog is showing and contains the view, since the dialog may not
         * exist yet right after the tap.
         */
        fun clickDialogButton(id: Int) {
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<View>(id) != null }
            ShadowDialog.getLatestDialog().requireViewById<View>(id).touch()
        }
    }

    @Test
    fun historyListsRenamesDeletesAndClears() {
        val chats: ChatDataRepository = GlobalContext.get().get()
        // Both messages are written before the screen starts, so the first load already has them.
        // Their times are 1_000 and 2_000, and the list shows the later one first.
        runBlocking {
            chats.saveMessage(Message.UserRequest("old", "first question", 1_000, "first question"))
            chats.saveMessage(Message.UserRequest("new", "second question", 2_000, "second question"))
        }
        val (activity, host) = MainScreen.startAtTab(R.id.historyFragment)
        val list = activity.requireViewById<RecyclerView>(R.id.historyView)
        waitFor { list.names() == listOf("second question", "first question") }

        // Item menu -> rename -> new name saved and shown.
        list.menuOf("second question").touch()
        clickDialogButton(R.id.btnAction1)
        // The rename field is prefilled with the current name before it is replaced.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.title_edit_text)?.text?.toString() == "second question" }
        ShadowDialog.getLatestDialog().requireViewById<EditText>(R.id.title_edit_text).setText("Renamed chat")
        clickDialogButton(R.id.save_button)
        waitFor { list.names() == listOf("Renamed chat", "first question") }

        // Item menu -> delete -> confirm: the chat is gone.
        list.menuOf("first question").touch()
        clickDialogButton(R.id.btnAction2)
        // negativeButton confirms the delete here, as the list waited for below shows.
        clickDialogButton(R.id.negativeButton)
        waitFor { list.names() == listOf("Renamed chat") }

        // A tap opens the chat.
        list.menuOf("Renamed chat").parent.parent.let { (it as View).touch() }
        waitFor { host.navController.currentDestination?.id == R.id.chatFragment }
        // The opened chat is the one saved with chat id "new".
        assertEquals("new", ChatFragmentArgs.fromBundle(host.navController.currentBackStackEntry!!.arguments!!).chatId)
        host.navController.popBackStack()

        // Delete all (the main screen's toolbar action) after its confirmation empties the list.
        waitFor { activity.requireViewById<RecyclerView>(R.id.historyView).names() == listOf("Renamed chat") }
        activity.requireViewById<MaterialToolbar>(R.id.toolbar).requireViewById<View>(R.id.dashboardAction).touch()
        clickDialogButton(R.id.negativeButton)
        waitFor { activity.requireViewById<RecyclerView>(R.id.historyView).names().isEmpty() && activity.requireViewById<View>(R.id.errorScreen).visibility == View.VISIBLE }
        // The repository is checked as well, so the clear must remove the stored chats and not
        // only the list rows.
        assertEquals(emptyList<Any>(), runBlocking { chats.getAllChatInfo() })
    }
}
