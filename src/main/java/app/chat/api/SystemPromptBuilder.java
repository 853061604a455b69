/*
 * Builds the system prompt text from a GptModel and ChatSettings, and its result is declared
 * non-null.
 */
package app.chat.api;

import com.cyridex.lib_chat_settings.model.ChatSettings;
import com.cyridex.lib_open_ai.client.GptModel;

import org.jetbrains.annotations.NotNull;

public interface SystemPromptBuilder {
    @NotNull
    String buildSystemPrompt(@NotNull GptModel gptModel, @NotNull ChatSettings chatSettings);
}
