/*
 * Takes the chat mode along with the answer; questions are emitted one string at a time as the
 * flow is collected.
 */
package app.chat.api

import app.chat.model.ChatMode
import com.cyridex.lib_open_ai.client.Message
import kotlinx.coroutines.flow.Flow

/** Turns a bot answer into a flow of follow-up questions. */
interface BotAnswerProcessor {
    suspend fun processBotAnswer(botAnswer: Message.BotAnswer, chatMode: ChatMode): Flow<String>
}
