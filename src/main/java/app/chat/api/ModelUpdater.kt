/*
 * Takes the newly chosen model and adjusts the limits to it.
 */
package app.chat.api

import com.cyridex.lib_open_ai.client.GptModel

/** Fits the history limits to a model. */
interface ModelUpdater {
    suspend fun updateModel(gptModel: GptModel)
}
