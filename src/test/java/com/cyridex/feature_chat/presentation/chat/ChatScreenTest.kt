/*
 * Exercises the chat screen as MainActivity's graph opens it, against StandInServer, whose answers
 * take the form "model: You wrote N words: text". The tests send messages and reopen the chat from
 * history, render markdown, stop a stream, retry a message that failed to send, answer a prompt's
 * questions, run a file chat's action, hit the free limit, change tone and length, and open pro
 * features without a subscription. Each test starts with start() and ends by clearing the Play
 * store, stopping Koin and stopping the server. The next test depends on that reset.
 */
package com.cyridex.feature_chat.presentation.chat

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.chat.api.ChatHistory
import chatsettings.GptModelAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.chat.R
import com.cyridex.feature_main_screen.presentation.MainScreenFragmentDirections
import com.cyridex.lib_chat_settings.model.ResponseLength
import com.cyridex.lib_chat_settings.model.ResponseTone
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_prompts.model.Prompt
import app.billing.domain.BuySubscriptionUseCase
import app.billing.domain.GetGoogleSubscriptionsUseCase
import billing.SubscriptionsResult
import com.android.billingclient.api.PlayStoreStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import repository.TextFilesRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer
import testing.ChatScreen
import testing.touch

/** The chat screen from the app's start: MainActivity's graph opens it as the main screen does, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest : ChatScreen() {
    @Before
    fun setUp() = start()

    @After
    fun tearDown() {
        // Cleared because the file chat test leaves a paid purchase behind.
        PlayStoreStandIn.clear()
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    @Test
    fun twoMessagesGetStreamedAnswersAndTheChatReopensFromHistory() {
        open()
        send("tell me more")
        send("and then")
        // The word counts come from the sent text: "tell me more" is 3 words, "and then" is 2.
        assertEquals(listOf("gpt-4o-mini: You wrote 3 words: tell me more", "gpt-4o-mini: You wrote 2 words: and then"), answers.map { it.botAnswer.text })
        // The chat id is kept so the same chat can be reopened through the history route.
        val chatId = chat.viewModel.state.value.chatId
        host.navController.popBackStack()
        open(MainScreenFragmentDirections.actionHistoryChat(chatId))
        // History reloads four items, alternating user message and answer.
        waitFor("history") { items.size == 4 }
        assertEquals(
            listOf("tell me more", "gpt-4o-mini: You wrote 3 words: tell me more", "and then", "gpt-4o-mini: You wrote 2 words: and then"),
            items.map { (it as ChatItem.ChatMessageItem).message.text },
        )
    }

    @Test
    fun markdownInAnAnswerIsRenderedWithItsStyles() {
        open()
        send("**bold** ~~gone~~")
        // The server counts 2 words in "**bold** ~~gone~~", and the rendered text drops the
        // markers, leaving "bold gone" under a strong-emphasis span and a strikethrough span.
        val text = answers.single().spannedText
        val bold = text.getSpans(0, text.length, io.noties.markwon.core.spans.StrongEmphasisSpan::class.java).single()
        assertEquals("bold", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString())
        assertEquals("gpt-4o-mini: You wrote 2 words: bold gone", text.toString().trim())
        assertEquals(1, text.getSpans(0, text.length, android.text.style.StrikethroughSpan::class.java).size)
        // A fenced code block in a known language gets its tokens coloured.
        val code = koin.get<app.markdown.MarkdownParser>().render("```kotlin\nval a = 1\n```").spannedText
        assertTrue(code.getSpans(0, code.length, android.text.style.ForegroundColorSpan::class.java).isNotEmpty())
    }

    @Test
    fun stopHaltsTheStream() {
        open()
        val input = chat.requireView().findViewById<com.cyridex.lib_design.view.ChatInput>(R.id.chat_input)!!
        // 100 repeats of a 5-word phrase make a 500-word question, so the answer streams long
        // enough to be stopped.
        input.findViewById<EditText>(R.id.inputEditText)!!.setText("a long question to answer ".repeat(100))
        val button = input.findViewById<android.view.View>(R.id.suffixButton)!!
        button.touch()
        // The first touch sends, and the view model reports progress at once.
        assertTrue(chat.viewModel.state.value.isInProgress)
        idle()
        // The send button shows Stop, and a touch reaches it.
        button.touch()
        // Real sleeps, plus 20 rounds of idling with 20 ms pauses, give any chunks still in flight
        // time to arrive before the check.
        Thread.sleep(500)
        repeat(20) { idle(); Thread.sleep(20) }
        assertTrue(!chat.viewModel.state.value.isInProgress && answers.none { it.botAnswer.finished })
    }

    @Test
    fun aMessageNotSentShowsRetryWhichSendsItOnce() {
        open()
        // With the server down, the typed message fails and its row shows the not-sent label and
        // Retry.
        StandInServer.stop()
        type("Tell me about ocean tides")
        // The row is looked up again on every call, so each check reads the currently bound view.
        val asked = { list.row(items.indexOfFirst { it is ChatItem.ChatMessageItem.UserMessageItem }) }
        waitFor("not sent") { asked().findViewById<android.view.View>(R.id.retry_button)!!.isShown }
        assertEquals(chat.getString(R.string.message_not_sent), asked().findViewById<TextView>(R.id.not_sent_text_view)!!.text.toString())
        StandInServer.start()
        send { asked().findViewById<android.view.View>(R.id.retry_button)!!.touch(); idle() }
        // The retried request body holds the text exactly once, and the repository stores one user
        // request.
        val sent = StandInServer.requests.first { it.first == "/v1/chat/completions" && it.second.contains("ocean tides") }.second
        assertEquals(sent, 1, Regex("Tell me about ocean tides").findAll(sent).count())
        // The chat keeps it once.
        assertEquals(1, kotlinx.coroutines.runBlocking { koin.get<repository.ChatDataRepository>().getMessages(chat.viewModel.state.value.chatId) }.count { it is com.cyridex.lib_open_ai.client.Message.UserRequest })
        // A sent message shows neither the label nor Retry.
        assertTrue(listOf(R.id.retry_button, R.id.not_sent_text_view).none { asked().findViewById<android.view.View>(it)!!.isShown })
    }

    @Test
    fun promptAsksItsQuestionsAndSendsTheAnswers() {
        // The template's two %s slots are filled by the answers in order: "cats", then "haiku",
        // giving a 7-word request.
        val prompt = Prompt("p1", "Poem", "poem", null, "Write a poem about %s in %s", null, listOf("What about?", "Which style?"), null, null, 0)
        open(MainScreenFragmentDirections.actionPromptChat(prompt))
        waitFor("first question") { items.any { it is ChatItem.PromptItem.PromptQuestionItem } }
        type("cats")
        waitFor("second question") { items.count { it is ChatItem.PromptItem.PromptQuestionItem } == 2 }
        send("haiku")
        assertEquals("gpt-4o-mini: You wrote 7 words: Write a poem about cats in haiku", answers.single().botAnswer.text)
    }

    @Test
    fun fileChatAnswersAboutItsText() {
        // File chats are for subscribers: the user buys a year (the Play Store stand-in takes this payment).
        PlayStoreStandIn.payNextPurchase()
        val activity = host.requireActivity()
        val bought = GlobalScope.async(Dispatchers.IO) {
            var products = koin.get<GetGoogleSubscriptionsUseCase>()()
            while (products !is SubscriptionsResult.Success) products = koin.get<GetGoogleSubscriptionsUseCase>()().also { delay(20) }
            koin.get<BuySubscriptionUseCase>().purchaseSubscription(activity, products.subscriptions.first())
        }
        while (!bought.isCompleted) idle()
        val textId = runBlocking {
            // Returns the saved text's id, which the file chat route opens.
            koin.get<TextFilesRepository>().saveText("apples.txt", "Green apples grow in cold places", Message.FileMessage.Source.DOC_MASTER, 6, 6)
        }
        open(MainScreenFragmentDirections.actionFileChat(textId))
        // The file message is the chat's only item and offers three action prompts.
        assertEquals(listOf("Summarize", "Key points", "Explain simply"), (items.single() as ChatItem.ChatMessageItem.FileMessageItem).actionPrompts.map { it.title })
        // The user taps the file message's second action: its prompt is sent about the file's text.
        list.measure(0, 0); list.layout(0, 0, 1080, 2400)
        val actions = list.getChildAt(0).findViewById<RecyclerView>(R.id.action_recycler)!!
        actions.measure(0, 0); actions.layout(0, 0, 1080, 600)
        actions.getChildAt(1).findViewById<Button>(R.id.item_button)!!.touch()
        waitFor("answer to the action") { answers.singleOrNull()?.botAnswer?.finished == true && !chat.viewModel.state.value.isInProgress }
        val sent = runBlocking { koin.get<ChatHistory>().getMessages() }
        // The stored history carries the file's text, and the answer echoes the action's prompt
        // with the document text.
        assertTrue(sent.toString(), sent.any { it.text.contains("Green apples grow in cold places") })
        assertEquals("gpt-4o-mini: You wrote 7 words: List the key points of this text. (on: Document text:\nGreen apples grow in cold places)", answers.single().botAnswer.text)
    }

    @Test
    fun freeLimitShowsTheLimitMessageAndItsPaywall() {
        // Zero free messages left, so the first send gets the limit message and no answer.
        koin.get<KeyValueStorage>().putInt(StorageKey.FREE_MESSAGES, 0)
        open()
        type("hello")
        waitFor("limit message") { items.any { it is ChatItem.SystemMessageItem && !it.inProgress } }
        assertTrue(answers.isEmpty())
        waitFor("paywall") { host.navController.currentDestination?.id == R.id.htmlWebViewFragment }
    }

    /** Opens chat settings from the chat's model button. */
    private fun openSettings(): android.view.View {
        // The model button is the action view of the toolbar's action_model item.
        chat.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_model).actionView!!.touch()
        waitFor("settings") { host.navController.currentDestination?.id == R.id.chatSettingsFragment }
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** Taps the row at [position] as the sheet's own layout shows it. */
    private fun RecyclerView.click(position: Int) {
        // Waits until the holder for that position is bound, then taps its modelButton if the row
        // has one, otherwise the row itself.
        waitFor("row $position") { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.let { (it.findViewById<Button>(R.id.modelButton) ?: it).touch() }
        idle()
    }

    @Test
    fun toneAndLengthFromChatSettingsChangeTheSystemPromptSent() {
        open()
        val settings = openSettings()
        // Positions follow enum ordinals: modelList holds the lengths and presetList the tones.
        settings.findViewById<RecyclerView>(R.id.modelList)!!.click(ResponseLength.SHORT.ordinal)
        settings.findViewById<RecyclerView>(R.id.presetList)!!.click(ResponseTone.FRIENDLY.ordinal)
        settings.findViewById<Button>(R.id.actionButton)!!.touch()
        // Waits for the tone to reach the view model, not just for navigation back, before
        // sending.
        waitFor("chat") { host.navController.currentDestination?.id == R.id.chatFragment && chat.viewModel.state.value.chatSettings.responseTone == ResponseTone.FRIENDLY }
        send("hi there")
        // The first message in the history is the system request built from the chosen length and
        // tone.
        val system = runBlocking { koin.get<ChatHistory>().getMessages() }.first() as Message.SystemRequest
        assertEquals("You are GPT_4o_mini. Keep answers short. Answer in a friendly tone.", system.text)
        assertEquals("gpt-4o-mini (friendly): You wrote 2 words.", answers.last().botAnswer.text)
    }

    @Test
    fun proModelWithoutSubscriptionOpensThePaywall() {
        open()
        val models = openSettings().findViewById<RecyclerView>(R.id.optionList)!!
        waitFor("models") { models.adapter!!.itemCount > 0 }
        // The index comes from the adapter's own list; without a subscription, choosing GPT4o
        // opens the paywall instead of switching models.
        val pro = (models.adapter as GptModelAdapter).currentList.indexOfFirst { it.gptModel == GptModel.GPT4o }
        models.click(pro)
        waitFor("paywall") { host.navController.currentDestination?.id == R.id.htmlWebViewFragment }
    }

    @Test
    fun proImageChatPutsTheImageProPromptInTheInput() {
        open(MainScreenFragmentDirections.actionImageUploadResult(sendOnRecognize = true)) // as the main screen's Pro image opens it
        val input = chat.requireView().findViewById<android.view.View>(R.id.chat_input)!!.findViewById<EditText>(R.id.inputEditText)!!
        // The input is pre-filled with the image prompt, waiting for the user to complete it.
        waitFor("image pro prompt") { input.text.toString() == "Generate an image of " }
    }
}
