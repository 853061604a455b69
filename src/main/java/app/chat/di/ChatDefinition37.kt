/*
 * Supplies a SystemPromptBuilder by fetching the ChatSettingsPromptProvider from the scope and
 * wrapping it in ChatSettingsPromptAdapter. The declared return type hides the concrete adapter
 * from callers.
 */
package app.chat.di

import app.chat.api.SystemPromptBuilder
import settings.ChatSettingsPromptProvider
import app.chat.usecases.ChatSettingsPromptAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName", "unused", "ktlint")
internal class ChatDefinition37 : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
    name = "it"
) ParametersHolder, SystemPromptBuilder> {
    /**
     * The lookup uses no qualifier and no parameters, and Koin throws when no provider is defined.
     */
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): SystemPromptBuilder = ChatSettingsPromptAdapter(`$this$single`.get<ChatSettingsPromptProvider>(null,
        null))

    companion object {
        public val instance: ChatDefinition37 = ChatDefinition37()
    }
}
