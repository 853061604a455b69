/*
 * Takes the refused send's limit result together with the model and mode, and emits the limit
 * message as successive ChatMessage values.
 */
package app.chat.api

import app.chat.model.ChatMessage
import app.chat.model.ChatMode
import com.cyridex.lib_open_ai.client.GptModel
import kotlinx.coroutines.flow.Flow

/** The limit message for a send that was refused, typed out step by step. */
interface ChatResponseFetcher {
    suspend fun fetchResponse(limitResult: ChatSendLimitResult, model: GptModel, mode: ChatMode): Flow<ChatMessage>
}
