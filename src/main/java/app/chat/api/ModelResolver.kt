/*
 * Looks up by chat id; null means no model was saved.
 */
package app.chat.api

import com.cyridex.lib_open_ai.client.GptModel

/** The model saved for a chat, if any. */
interface ModelResolver {
    suspend fun resolveModel(chatId: String): GptModel?
}
