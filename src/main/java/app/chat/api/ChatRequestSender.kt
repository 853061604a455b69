/*
 * Starts one request and returns a flow of messages; the system request and image settings may be
 * null, the callback receives a Boolean, and web search stays off unless asked for.
 */
package app.chat.api

import app.chat.model.ChatMode
import com.cyridex.lib_image_settings.model.ImageSettings
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.Message
import kotlinx.coroutines.flow.Flow

/** Sends a user request with its history and streams the answer. */
interface ChatRequestSender {
    suspend fun sendRequest(
        userRequest: Message.UserRequest,
        systemRequest: Message.SystemRequest?,
        gptModel: GptModel,
        chatMode: ChatMode,
        imageSettings: ImageSettings?,
        callback: (Boolean) -> Unit,
        useWebSearch: Boolean = false,
    ): Flow<Message>
}
