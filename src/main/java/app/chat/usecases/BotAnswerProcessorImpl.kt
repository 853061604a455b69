/*
 * Turns a bot answer into follow-up questions: it sends a prompt built from the answer's text as
 * one new user request in the same chat, then splits the full reply. The flow is cold, so each
 * collection sends a new request.
 */
package app.chat.usecases

import app.chat.api.BotAnswerProcessor
import app.chat.model.ChatMode
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.OpenAiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.fold
import provider.FollowUpProvider
import repository.ChatDataRepository
import java.util.Locale

/** Asks the chat API for follow-up questions on an answer; each non-blank line is one, saved with the answer. */
internal class BotAnswerProcessorImpl(
    private val openAiClient: OpenAiClient,
    private val followUpProvider: FollowUpProvider,
    private val chatDataRepository: ChatDataRepository,
) : BotAnswerProcessor {
    override suspend fun processBotAnswer(botAnswer: Message.BotAnswer, chatMode: ChatMode): Flow<String> = flow {
        val prompt = followUpProvider.buildFollowUpText(botAnswer.text, QUESTIONS)
        val request = Message.UserRequest(botAnswer.chatId, prompt, System.currentTimeMillis())
        // fold waits for the completion flow to end, so no question is emitted before the whole
        // reply arrives; messages that aren't bot answers add nothing.
        val text = openAiClient.getCompletionFlow(
            MAX_TOKENS, listOf(request), GptModel.GPT4oMINI.modelName, false, false, null, null, Locale.getDefault().language,
        ).fold("") { acc, message -> if (message is Message.BotAnswer) acc + message.text else acc }
        // Example: a reply of "Why?", a blank line, " How?", "When?" and "Where?" yields Why?,
        // How? and When?; each one is saved before it is emitted.
        text.lines().map { it.trim() }.filter { it.isNotEmpty() }.take(QUESTIONS).forEach { question ->
            chatDataRepository.saveFollowUpQuestion(botAnswer.id, botAnswer.chatId, question)
            emit(question)
        }
    }

    private companion object {
        const val QUESTIONS = 3
        const val MAX_TOKENS = 300
    }
}
