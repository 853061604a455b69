/*
 * Implements SystemPromptBuilder by passing the model and chat settings unchanged to
 * ChatSettingsPromptProvider and returning its prompt.
 */
package app.chat.usecases

import app.chat.api.SystemPromptBuilder
import app.chat.prompt.ChatSettingsPromptProvider
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_open_ai.client.GptModel

/**
 * Адаптер для построения system prompt из настроек чата.
 */
class ChatSettingsPromptAdapter(
    private val chatSettingsPromptProvider: ChatSettingsPromptProvider,
) : SystemPromptBuilder {
    override fun buildSystemPrompt(
        gptModel: GptModel,
        chatSettings: ChatSettings,
    ): String {
        // Each call goes straight to the provider; nothing here caches or alters the returned
        // string.
        return chatSettingsPromptProvider.buildPrompt(gptModel, chatSettings)
    }
}
