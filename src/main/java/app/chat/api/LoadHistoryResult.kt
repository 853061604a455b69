/*
 * Holds one loaded chat's messages, suggested follow-up questions, chat settings and model
 * together as a single immutable value.
 */
package app.chat.api

import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.Message

data class LoadHistoryResult(
    val messages: List<Message>,
    val followUpQuestions: List<String>,
    val chatSettings: ChatSettings,
    val gptModel: GptModel,
)
