/*
 * Runs the chat screen's per-message tools the way a user would and checks what each produces:
 * clipboard text, share intents, regenerated prompts, the report toast, text selection,
 * follow-ups, model comparison, read-aloud, images, web sources and the rate prompt. Every test
 * opens a chat and sends a message, and StandInServer answers with the model name, a word count
 * and the echoed text. Tests that depend on remote config publish values through configured before
 * the chat opens, because the app only sees them after fetchAndActivate. Koin and the server are
 * torn down after each test.
 */
package app.chat

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.interaction.ActionType
import app.ratedialog.RateDialogChecker
import app.tts.TtsManager
import app.tts.TtsStatus
import com.cyridex.chat.R
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.lib_open_ai.client.GptModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config2.ConfigManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import testing.ChatScreen
import testing.touch

/** The chat's message tools from the chat screen, started from the app's start against the stand-in, tapped as a user does. */
@RunWith(RobolectricTestRunner::class)
class ChatToolsTest : ChatScreen() {
    /**
     * The block handed to start publishes an empty remote config, so each test begins with no
     * remote overrides.
     */
    @Before
    fun setUp() = start { FirebaseRemoteConfig.publish(emptyMap()) }

    /**
     * Koin and StandInServer are stopped after each test so the next test's start can bring them
     * up again.
     */
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        /**
         * Clears any Koin left running by an earlier test class before this class's first start.
         */
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    /**
     * The text of the newest user message. It throws if no user message exists yet.
     */
    private val lastAsked get() = items.filterIsInstance<ChatItem.ChatMessageItem.UserMessageItem>().last().userRequest

    /** Opens the chat as the main screen does ([args]: the chat's arguments) and sends [text]. */
    private fun answered(text: String = "tell me more", vararg args: Pair<String, Any?>) {
        // The extra args go straight through to open, after a null first argument.
        open(null, *args)
        send(text)
    }

    /** Touches the answer's control labelled [label] (or the clickable view beside it). */
    private fun tapOnAnswer(label: Int) = row(answers.last()).tap(chat.getString(label))

    /** The toolbar menu's Listen: the listen panel reads the chat's last answer aloud (record-audio granted earlier). */
    private fun listenInPanel() {
        // The permission is granted through the Robolectric shadow before Listen is pressed, so
        // the panel does not stop at a permission request.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val item = chat.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_listen)
        // Fails here, with a clear cause, if the menu hides or disables Listen, instead of timing
        // out in a later wait.
        assertTrue(item.isVisible && item.isEnabled)
        // performIdentifierAction runs the toolbar item's handler as a tap would; idle then drains
        // the main looper so the panel's work runs.
        chat.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_listen, 0)
        idle()
    }

    /** The remote config publishes [values] and the app fetches them. */
    private fun configured(vararg values: Pair<String, String>) {
        FirebaseRemoteConfig.publish(mapOf(*values))
        // The flag is set after fetchAndActivate returns, whatever it returns, so the wait only
        // ensures the fetch has finished.
        var fetched = false
        // The fetch runs on the process lifecycle scope, the scope the app itself uses, and
        // waitFor polls until it finishes.
        ProcessLifecycleOwner.get().lifecycleScope.launch { koin.get<ConfigManager>().fetchAndActivate(); fetched = true }
        waitFor("config") { fetched }
    }

    /** The answer's "more" opens the interaction list sheet; [type] is chosen there. */
    private fun choose(type: ActionType) {
        tapOnAnswer(com.cyridex.feature_chat.R.string.action_more)
        // The sheet is a DialogFragment added to the host's child fragments. single fails if two
        // are open.
        waitFor("sheet") { host.childFragmentManager.fragments.any { it is DialogFragment } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        // An unmeasured dialog view has zero size, so the decor view is measured and laid out at
        // 1000 by 3000 before its labelled row is tapped.
        sheet.requireDialog().window!!.decorView.apply { measure(0, 0); layout(0, 0, 1000, 3000) }.tap(chat.getString(type.titleRes))
        // Waits for the sheet to be removed, so the action it launched has started before the test
        // asserts anything.
        waitFor("sheet closed") { !sheet.isAdded }
    }

    @Test
    fun copyPutsTheAnswerOnTheClipboard() {
        answered()
        tapOnAnswer(com.cyridex.feature_chat.R.string.action_copy)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        // StandInServer answers "tell me more" with the model, the word count 3 and the echo, and
        // Copy puts exactly that text on the clipboard.
        assertEquals("gpt-4o-mini: You wrote 3 words: tell me more", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun shareSendsTheAnswerAsText() {
        answered()
        choose(ActionType.SHARE)
        // The share intent is started asynchronously, so the test peeks until one is queued before
        // it takes it.
        waitFor("share") { shadowOf(activity).peekNextStartedActivity() != null }
        @Suppress("DEPRECATION")
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "gpt-4o-mini: You wrote 3 words: tell me more", send.action to send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aLongAnswerIsSharedAsATextFile() {
        // A 50,000-character answer is shared as a file stream instead of inline text.
        answered("x".repeat(50_000))
        choose(ActionType.SHARE)
        waitFor("share") { shadowOf(activity).peekNextStartedActivity() != null }
        @Suppress("DEPRECATION")
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The Uri itself is the assertion message, so a failure shows where the file was written.
        assertTrue(uri.toString(), uri.path!!.endsWith(".txt"))
        // Reading the stream back through the content resolver shows the file holds the whole
        // answer.
        assertEquals(answers.last().botAnswer.text, activity.contentResolver.openInputStream(uri)!!.use { it.reader().readText() })
    }

    @Test
    fun regenerateShorterAndLongerSendTheirPromptsForNewAnswers() {
        answered()
        // Each action sends a new request, and send waits for its answer before the next type is
        // chosen.
        listOf(ActionType.REGENERATE, ActionType.MAKE_IT_SHORTER, ActionType.MAKE_IT_LONGER).forEach { type ->
            send { choose(type) }
            // The chat shows the action's title as the user's message.
            assertEquals(chat.getString(type.titleRes), lastAsked.displayText)
            // The text actually sent is a longer prompt (over 20 characters) that differs from the
            // title. The answer ends with that prompt, echoed.
            assertTrue(lastAsked.text, answers.last().botAnswer.text.endsWith(": ${lastAsked.text}") && lastAsked.text.length > 20)
        }
    }

    @Test
    fun reportIsConfirmed() {
        answered()
        choose(ActionType.REPORT)
        val sent = chat.getString(app.res2.R.string.report_sent)
        // The confirmation is found by scanning every TextView in the window for the report_sent
        // text.
        waitFor("report confirmation") { activity.window.decorView.all().any { it is TextView && it.text.toString() == sent } }
    }

    @Test
    fun selectTextShowsTheAnswer() {
        answered()
        choose(ActionType.SELECT_TEXT)
        // Select Text navigates to textSelectionFragment, and that fragment becomes the primary
        // navigation fragment read below.
        waitFor("text selection") { host.navController.currentDestination?.id == R.id.textSelectionFragment }
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals("gpt-4o-mini: You wrote 3 words: tell me more", view.findViewById<TextView>(R.id.text_view)!!.text.toString())
    }

    @Test
    fun followUpQuestionsArriveAndOneTappedIsSent() {
        answered()
        // Follow-up questions arrive after the answer, so the test waits until a row holds two of
        // them.
        waitFor("follow-ups") { items.filterIsInstance<ChatItem.FollowUpItem>().any { it.questions.size == 2 } }
        val followUps = items.filterIsInstance<ChatItem.FollowUpItem>().single()
        val question = followUps.questions.last()
        send { row(followUps).tap(question) }
        // The tapped question is sent as-is, and the server counts 8 words in it.
        assertEquals("gpt-4o-mini: You wrote 8 words: $question", answers.last().botAnswer.text)
        // The second answer's questions come under it, in a row of their own.
        waitFor("follow-ups of the second answer") { items.last() is ChatItem.FollowUpItem && (items.last() as ChatItem.FollowUpItem).questions.size == 2 && !chat.viewModel.state.value.isFollowUpLoading }
        // After the second answer, the only follow-up row sits directly under it, so the first
        // answer's row has been removed.
        assertEquals(listOf(answers.last(), items.last()), items.takeLast(2))
        assertEquals(1, items.count { it is ChatItem.FollowUpItem })
    }

    @Test
    fun compareAsksAnotherModel() {
        // compare_models_show must be on before the chat opens, or no ModelsCompareItem appears.
        configured("compare_models_show" to "true")
        answered()
        waitFor("compare") { items.any { it is ChatItem.ModelsCompareItem } }
        send { row(items.single { it is ChatItem.ModelsCompareItem }).tap(chat.getString(GptModel.CLAUDE_HAIKU.captionRes)) }
        // Tapping Claude Haiku's caption switches the view model's model as well as asking for a
        // second answer.
        assertEquals(GptModel.CLAUDE_HAIKU, chat.viewModel.state.value.model)
        // Removing the shared suffix leaves each answer's model prefix: the original, then the
        // compared one.
        assertEquals(listOf("gpt-4o-mini", "claude"), answers.map { it.botAnswer.text.substringBefore(": You wrote 3 words: tell me more") })
    }

    @Test
    fun listenPlaysTheAnswerAndStopEndsIt() {
        answered("Read me a line about rain")
        val tts = koin.get<TtsManager>()
        // Counts only the /v1/tts requests that carry this answer's text, so each read-aloud can
        // be tallied.
        val toAnswer = { StandInServer.requests.count { it.first == "/v1/tts" && it.second.contains("Read me a line about rain") } }
        // A new user's Listen under the answer shows the limit; the listen panel's read-aloud launches the server voice.
        tapOnAnswer(com.cyridex.feature_chat.R.string.action_sound_on)
        // On the first tap under the answer, tts_limit_reached is shown and no TTS request is
        // sent, as the assertion below confirms.
        waitFor("limit") { activity.window.decorView.all().any { it is TextView && it.text.toString() == chat.getString(R.string.tts_limit_reached) } }
        assertEquals(0, toAnswer())
        listenInPanel()
        val listenView = chat.requireView().findViewById<View>(R.id.listen_view)!!
        // The panel's read-aloud sends exactly one request, moves TTS out of INITIAL and shows the
        // panel.
        waitFor("listen panel") { toAnswer() == 1 && tts.state.value.ttsStatus != TtsStatus.INITIAL && listenView.visibility == View.VISIBLE }
        listenView.findViewById<View>(R.id.close)!!.touch()
        // Closing the panel returns TTS to INITIAL and hides the panel.
        waitFor("stop") { tts.state.value.ttsStatus == TtsStatus.INITIAL && listenView.visibility != View.VISIBLE }
        // Listen under the answer now reads it: Robolectric may play the short audio at once, so the answer is held playing, as a longer one would be.
        tapOnAnswer(com.cyridex.feature_chat.R.string.action_sound_on)
        waitFor("played") { toAnswer() == 2 && tts.state.value.ttsStatus in listOf(TtsStatus.PLAYING, TtsStatus.COMPLETED) }
        // Writing PLAYING into the manager's state turns the answer's control into Stop, even if
        // the short clip has already finished.
        tts.state.value = tts.state.value.copy(ttsStatus = TtsStatus.PLAYING)
        val stop = chat.getString(com.cyridex.feature_chat.R.string.action_sound_off)
        waitFor("stop under the answer") { row(answers.last()).all().any { it is TextView && it.text.toString() == stop } }
        tapOnAnswer(com.cyridex.feature_chat.R.string.action_sound_off)
        // Stop under the answer resets TTS to INITIAL.
        waitFor("stopped") { tts.state.value.ttsStatus == TtsStatus.INITIAL }
    }

    @Test
    fun aFailedReadAloudShowsItsMessage() {
        // Taps read aloud with the device's voice; its speech engine starts and has no voice for the answer's language.
        configured("tts_open_ai_on_tap" to "false")
        answered()
        listenInPanel()
        waitFor("device speech engine") { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        // The shadow engine never finishes initialising by itself, so the test calls onInit with
        // SUCCESS to start speaking.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        waitFor("message") { ShadowToast.getTextOfLatestToast() == chat.getString(R.string.ttsCommonError) }
    }

    @Test
    fun visualizeTurnsTheAnswerIntoAnImage() {
        // The Visualize action depends on image_for_answer_available being on before the chat
        // opens.
        configured("image_for_answer_available" to "true")
        answered("a lighthouse at night")
        choose(ActionType.VISUALIZE)
        waitFor("image") { answers.last().botAnswer.visualization?.getUrl != null }
        // The image request must carry the user's text, which the echoed answer contains.
        assertTrue(StandInServer.requests.any { it.first == "/v1/images/generations" && it.second.contains("a lighthouse at night") })
    }

    @Test
    fun aWebSourceUnderTheAnswerOpensTheBrowser() {
        // withWebSearch goes to the chat as an argument, so the answer carries web sources. The
        // source row is labelled with its host, 127.0.0.1.
        answered("kotlin flows", "withWebSearch" to true)
        row(answers.last()).tap("127.0.0.1")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The opened URL carries the query with its space encoded as a plus.
        assertTrue(opened.dataString, opened.dataString!!.contains("q=kotlin+flows"))
    }

    @Test
    fun ratePromptShowsPastTheThreshold() {
        // Stores a CHAT_SESSION value of 4, which the assertion below shows is enough for the
        // checker to require the dialog.
        koin.get<KeyValueStorage>().putLong(StorageKey.CHAT_SESSION, 4)
        val checker = koin.get<RateDialogChecker>()
        assertTrue(runBlocking { checker.check().dialogRequired })
        answered()
        // After one answered chat, the checker no longer requires the dialog.
        waitFor("review flow") { runBlocking { !checker.check().dialogRequired } }
    }
}
