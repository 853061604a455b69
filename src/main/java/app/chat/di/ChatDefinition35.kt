/*
 * Assembles a ChatHistory from three scope lookups, a FilePromptProvider, a TextFilesRepository
 * and a Tokenizer, and hands them to ChatHistoryInteractorImpl. invoke keeps no state, so the
 * single companion instance can serve every call.
 */
package app.chat.di

import app.chat.api.ChatHistory
import repository.TextFilesRepository
import prompt.FilePromptProvider
import tokens.Tokenizer
import app.chat.usecases.ChatHistoryInteractorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName", "unused", "ktlint")
internal class ChatDefinition35 : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
    name = "it"
) ParametersHolder, ChatHistory> {
    override fun invoke(
        `$this$single`: Scope,
        it: ParametersHolder,
    ): ChatHistory {
        // Dependencies are resolved in this order, then passed to the constructor
        val filePromptProvider = `$this$single`.get<FilePromptProvider>(null, null)
        val textFilesRepository = `$this$single`.get<TextFilesRepository>(null, null)
        val tokenizer = `$this$single`.get<Tokenizer>(null, null)
        // The constructor takes the tokenizer, then the repository, then the prompt provider,
        // which is not the lookup order above, so match the parameter positions when editing. A
        // missing definition throws at its own lookup, before any later lookup runs.
        return ChatHistoryInteractorImpl(
            tokenizer,
            textFilesRepository,
            filePromptProvider)
    }

    companion object {
        public val instance: ChatDefinition35 = ChatDefinition35()
    }
}
