/*
 * Stores a model under a chat id in one suspending call.
 */
package app.chat.api

import com.cyridex.lib_open_ai.client.GptModel

/** Saves the model chosen for a chat. */
interface ModelSaver {
    suspend fun saveModel(chatId: String, model: GptModel)
}
