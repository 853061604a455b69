/*
 * Builds the system prompt from the model and the chat settings as one string of space-separated
 * sentences.
 */
package app.chat.prompt

import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_chat_settings.model.ResponseLength
import com.cyridex.lib_chat_settings.model.ResponseTone
import com.cyridex.lib_open_ai.client.GptModel

/** The system prompt that asks the model for the chat's response length and tone. */
class ChatSettingsPromptProvider {
    fun buildPrompt(gptModel: GptModel, chatSettings: ChatSettings): String = buildString {
        append("You are ${gptModel.analyticsName}.")
        // AUTO adds nothing, so with AUTO and the DEFAULT tone the prompt is only the model
        // sentence.
        when (chatSettings.responseLength) {
            ResponseLength.SHORT -> append(" Keep answers short.")
            ResponseLength.LONG -> append(" Give long, detailed answers.")
            ResponseLength.AUTO -> Unit
        }
        if (chatSettings.responseTone != ResponseTone.DEFAULT) {
            // The tone's analytics name is lowercased before it goes into the sentence.
            append(" Answer in a ${chatSettings.responseTone.analyticsName.lowercase()} tone.")
        }
    }
}
