/*
 * Answers per model with a Boolean after suspending.
 */
package app.chat.api

import com.cyridex.lib_open_ai.client.GptModel

/** Whether the "last message left" toast is due for the model. */
interface ModelSupportCheck {
    suspend fun isModelSupported(gptModel: GptModel): Boolean
}
