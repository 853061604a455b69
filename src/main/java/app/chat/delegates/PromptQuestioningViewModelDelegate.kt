/*
 * Runs a question-and-answer flow for a prompt that carries questions. setPrompt enters
 * questioning mode and posts the first question. runQuestioning appends each user reply, then
 * either posts the next question or collects all replies and passes the formatted prompt to the
 * chat. Progress lives in the shared ChatState fields prompt, mode, messages and questionIndex,
 * all changed through reduce.
 */
package app.chat.delegates

import app.base.presentation.ViewModelDelegate
import time.CurrentTimeProvider
import app.chat.api.PromptFormatter
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.PromptItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.PromptItem.PromptAnswerItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.PromptItem.PromptQuestionItem
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect.ResetChatEffect
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatMode
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.lib_prompts.model.Prompt

class PromptQuestioningViewModelDelegate(
    private val currentTimeProvider: CurrentTimeProvider,
    private val getPromptQueryUseCase: PromptFormatter,
) : ViewModelDelegate<ChatState, ChatEffect>() {

    suspend fun setPrompt(
        prompt: Prompt,
        answerHandler: suspend (String, String?) -> Unit,
    ) {
        // A prompt with no questions never enters questioning; its text and displayText go
        // straight to the handler.
        if (prompt.questions.isNullOrEmpty()) {
            answerHandler(prompt.text, prompt.displayText)
        } else {
            reduce {
                copy(
                    prompt = prompt,
                    mode = ChatMode.QUESTIONING,
                    messages = messages.filterNot { it is PromptItem },
                    questionIndex = 0,
                )
            }
            // questionIndex is reset first, so this posts question 0 and moves the index to 1.
            askNextQuestion()
        }
    }

    fun appendQuery(query: String) {
        reduce {
            copy(messages = messages.addQueryMessage(query))
        }
    }

    fun askNextQuestion() {
        dispatch(ResetChatEffect)
        reduce {
            // Past the last question the state is returned unchanged, so nothing is posted; with
            // two questions, index 2 gives null here.
            val question = prompt?.questions?.elementAtOrNull(questionIndex) ?: return@reduce this
            copy(
                messages = messages.addAnswerMessage(question),
                questionIndex = questionIndex + 1,
            )
        }
    }

    // Leaves questioning mode and builds the final prompt query from the user's answers.
    private suspend fun processAnswers(): String? {
        val state = currentState() ?: return null
        val prompt = state.prompt ?: return null

        val currentState = currentState() ?: return null
        val currentMessages = currentState.messages
        // Replies are taken in the order they were appended and passed to the formatter as an
        // array.
        val answers = currentMessages
            .filterIsInstance<PromptAnswerItem>()
            .map { it.text }

        // Question and reply items are removed and the mode returns to FREE_CHAT before
        // formatting; the prompt field stays set.
        reduce {
            copy(
                messages = messages.filterNot { it is PromptItem },
                mode = ChatMode.FREE_CHAT,
            )
        }
        return getPromptQueryUseCase.formatPrompt(prompt, answers.toTypedArray())
    }

    suspend fun runQuestioning(
        query: String,
        toChat: suspend (String) -> Unit,
        onError: () -> Unit,
    ) {
        appendQuery(query)
        // A known questioning state is treated as "more to ask": the query is already appended,
        // then the next question is posted.
        if (currentState()?.isQuestioning == true) {
            askNextQuestion()
            return
        }

        // A missing state or prompt yields null here, which routes to onError.
        val formattedPrompt = processAnswers()
        if (formattedPrompt != null) {
            toChat(formattedPrompt)
        } else {
            onError()
        }
    }

    /**
     * User replies are stored as PromptAnswerItem, which is what processAnswers collects.
     */
    private fun List<ChatItem>.addQueryMessage(query: String) = this + PromptAnswerItem(
        timestamp = currentTimeProvider.now(),
        text = query,
    )

    private fun List<ChatItem>.addAnswerMessage(query: String) = this + PromptQuestionItem(
        timestamp = currentTimeProvider.now(),
        text = query,
    )
}
