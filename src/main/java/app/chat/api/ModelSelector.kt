/*
 * Called as a function; without arguments it checks GPT4oMINI with no file messages attached.
 */
package app.chat.api

import com.cyridex.lib_open_ai.client.GptModel

/** Tells whether a message to the model may be sent now, or which limit stops it. */
interface ModelSelector {
    suspend operator fun invoke(gptModel: GptModel = GptModel.GPT4oMINI, hasFileMessages: Boolean = false): ChatSendLimitResult
}
