/*
 * Exercises the prompts tab's two lists, the categories and the prompts of the selected category.
 * One test opens a prompt that asks a question, answers it in the chat input, and expects the
 * server's answer to end with the prompt text with the answer filled in. The other adds and
 * removes a favourite and checks how the Favorites category appears and disappears. All lookups go
 * through attached rows, so each check waits for the lists to settle first.
 */
package com.cyridex.feature_prompts_selection.presentation.prompts

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_chat.presentation.chat.ChatFragment
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.BotMessageItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.PromptItem.PromptQuestionItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import promptsselection.R
import stubs.server.StandInServer
import testing.MainScreen
import testing.touch
import testing.waitFor

/**
 * Each test starts the main screen at the prompts tab; Koin and the server are stopped after each
 * one.
 */
@RunWith(RobolectricTestRunner::class)
class PromptsTabTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun stopLeftKoin() = stopKoin()

        fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }
        /**
         * Every category row is cast to TextView, so a row of any other type fails the cast.
         */
        fun RecyclerView.categories() = rows().map { (it as TextView).text.toString() }
        /**
         * Rows without a primary_text view are skipped rather than failing.
         */
        fun RecyclerView.prompts() = rows().mapNotNull { it.findViewById<TextView>(R.id.primary_text)?.text?.toString() }
        /**
         * first throws if no attached row shows the title, so callers wait for the title before
         * using it.
         */
        fun RecyclerView.prompt(title: String) = rows().first { it.findViewById<TextView>(R.id.primary_text)?.text == title }
        fun RecyclerView.category(name: String) = rows().first { (it as TextView).text == name }
    }

    @Test
    fun promptWithQuestionsAsksThemAndSendsTheAnswersInItsText() {
        val (activity, host) = MainScreen.startAtTab(R.id.promptsFragment)
        testing.ChatEnd.networkOnline()
        val categories = activity.requireViewById<RecyclerView>(R.id.prompts_list)
        val prompts = activity.requireViewById<RecyclerView>(R.id.second_list)
        waitFor { "Writing" in categories.categories() }
        categories.category("Writing").touch()
        waitFor { "Short story" in prompts.prompts() }
        prompts.prompt("Short story").touch()
        waitFor { host.navController.currentDestination?.id == R.id.chatFragment }
        // The chat fragment is reached as the nav host's primary navigation fragment, so its view
        // model state can be read directly.
        val chat = host.childFragmentManager.primaryNavigationFragment as ChatFragment
        val items = { chat.viewModel.state.value.messages }
        waitFor { items().any { it is PromptQuestionItem && it.text == "What should the story be about?" } }
        val input = chat.requireView().findViewById<View>(R.id.chat_input)!!
        input.findViewById<EditText>(R.id.inputEditText)!!.setText("a brave cat")
        // Touching suffixButton submits the answer typed above; the wait below then looks for the
        // finished bot answer.
        input.findViewById<View>(R.id.suffixButton)!!.touch()
        // Example: the answer "a brave cat" fills the prompt into text ending "Write a short story
        // about a brave cat.", and the finished answer must end with exactly that.
        waitFor { items().filterIsInstance<BotMessageItem>().any { it.botAnswer.finished && it.botAnswer.text.endsWith("Write a short story about a brave cat.") } }
    }

    @Test
    fun favouriteAppearsUnderFavoritesAndLeavesIt() {
        val (activity, host) = MainScreen.startAtTab(R.id.promptsFragment)
        val categories = activity.requireViewById<RecyclerView>(R.id.prompts_list)
        val prompts = activity.requireViewById<RecyclerView>(R.id.second_list)
        // Starting state: three categories, with Popular's two prompts shown because Popular is
        // selected first.
        waitFor { categories.categories() == listOf("Popular", "Writing", "Work") && prompts.prompts() == listOf("Summarize a text", "Explain simply") }

        // Added to favourites: the Favorites category comes first and holds the prompt.
        categories.category("Writing").touch()
        waitFor { prompts.prompts() == listOf("Write an email", "Short story") }
        // The action_button on a prompt row toggles that prompt as a favourite.
        prompts.prompt("Short story").requireViewById<View>(R.id.action_button).touch()
        waitFor { categories.categories().firstOrNull() == "Favorites" }
        categories.category("Favorites").touch()
        waitFor { prompts.prompts() == listOf("Short story") }

        // Removed: the Favorites category is gone.
        prompts.prompt("Short story").requireViewById<View>(R.id.action_button).touch()
        // After the removal the selection falls back, and the prompts shown are Popular's again.
        waitFor { categories.categories() == listOf("Popular", "Writing", "Work") }
        assertEquals(listOf("Summarize a text", "Explain simply"), prompts.prompts())

        // A tap on a prompt opens its chat.
        prompts.prompt("Explain simply").touch()
        waitFor { host.navController.currentDestination?.id == R.id.chatFragment }
    }
}
