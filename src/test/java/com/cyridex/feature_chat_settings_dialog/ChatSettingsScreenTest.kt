/*
 * Opens the chat settings destination inside MainActivity's NavHostFragment and taps a response
 * length, a tone and the action button. It then reads the fragment result the screen posts and
 * hands it to a chat view model from Koin, to check that the view model's state takes the chosen
 * settings. Control runs from activity setup, to navigation with ChatSettingsFragmentArgs, to
 * clicks that each drain the main looper, to the result listener, and ends with a polled state
 * check. StandIn.start() is called before anything else is built.
 */
package com.cyridex.feature_chat_settings_dialog

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.cyridex.feature_html_webview.service.DownloadHTMLsService
import org.robolectric.RuntimeEnvironment
import android.widget.Button
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.chat.AppResources
import com.cyridex.chat.MainActivity
import com.cyridex.feature_chat.presentation.chat.ChatViewModel
import com.cyridex.feature_chat_settings_dialog.presentation.ChatSettingsFragmentArgs
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_chat_settings.model.ResponseLength
import com.cyridex.lib_chat_settings.model.ResponseTone
import com.cyridex.lib_open_ai.client.GptModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testing.StandIn
import testing.touch

/** The chat settings screen reached through the graph: a picked length and tone return to the chat, which applies them. */
@RunWith(RobolectricTestRunner::class)
class ChatSettingsScreenTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    /**
     * Runs every task queued on Robolectric's paused main looper, so clicks and navigation take
     * effect before the next step reads the views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pickedToneAndLengthReturnToTheChat() {
        StandIn.start()
        // The splash screen binds the HTML download service; Robolectric hands it the real service's binder.
        val app = RuntimeEnvironment.getApplication()
        // The binder is registered before setup() runs, because the activity's start is what
        // triggers the bind.
        val binder = Robolectric.buildService(DownloadHTMLsService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadHTMLsService::class.java), binder)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(AppResources.Ids.fragmentContainer) as NavHostFragment
        var result: Pair<ChatSettings, GptModel>? = null
        // The listener sits on the nav host's child fragment manager under
        // CHAT_SETTINGS_REQUEST_KEY. The bundle carries the settings under that same key and the
        // model under CHAT_SETTINGS_MODEL_REQUEST_KEY. If nothing is posted, result stays null and
        // result!! fails the test.
        host.childFragmentManager.setFragmentResultListener("CHAT_SETTINGS_REQUEST_KEY", activity) { _, bundle ->
            @Suppress("DEPRECATION")
            result = bundle.getParcelable<ChatSettings>("CHAT_SETTINGS_REQUEST_KEY")!! to
                bundle.getSerializable("CHAT_SETTINGS_MODEL_REQUEST_KEY") as GptModel
        }
        // Starts from default ChatSettings and GPT4oMINI, so the asserted values can only come
        // from the taps.
        host.navController.navigate(R.id.chatSettingsFragment, ChatSettingsFragmentArgs(ChatSettings(), GptModel.GPT4oMINI).toBundle())
        idle()
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // Forces a measure and a 1000 by 2000 layout so the list binds its view holders; without
        // this, findViewHolderForAdapterPosition can return null. The row is cast to Button and
        // touched, and then the looper is drained.
        fun RecyclerView.click(position: Int) {
            measure(0, 0); layout(0, 0, 1000, 2000)
            (findViewHolderForAdapterPosition(position)!!.itemView as Button).touch()
            idle()
        }
        // Row positions are the enum ordinals, which assumes the adapters list entries in
        // declaration order. SHORT is picked in modelList and FRIENDLY in presetList, as the ids
        // stand.
        view.findViewById<RecyclerView>(R.id.modelList)!!.click(ResponseLength.SHORT.ordinal)
        view.findViewById<RecyclerView>(R.id.presetList)!!.click(ResponseTone.FRIENDLY.ordinal)
        view.findViewById<Button>(R.id.actionButton)!!.touch()
        idle()

        val (settings, model) = result!!
        assertEquals(ChatSettings(ResponseLength.SHORT, ResponseTone.FRIENDLY), settings)
        // A new chat view model from the global Koin context, with an empty SavedStateHandle as
        // its parameter.
        val chat = GlobalContext.get().get<ChatViewModel> { parametersOf(SavedStateHandle()) }
        chat.onChatSettingsSelected(settings, model)
        // Polls for up to 10 seconds and drains the looper on each pass, because the view model
        // applies the settings asynchronously. If time runs out, the assert after the loop reports
        // the mismatch.
        val end = System.currentTimeMillis() + 10_000
        while (chat.state.value.chatSettings != settings && System.currentTimeMillis() < end) idle()
        assertEquals(settings, chat.state.value.chatSettings)
    }
}
