/*
 * Creates a CounterProvider backed by GetChatHistoryCountUseCaseImpl, which receives the scope's
 * ChatDataRepository, the same type ChatDefinition34 resolves for its MessageUpdater.
 */
package app.chat.di

import app.chat.api.CounterProvider
import repository.ChatDataRepository
import app.chat.usecases.GetChatHistoryCountUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName", "unused", "ktlint")
internal class ChatDefinition38 : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
    name = "it"
) ParametersHolder, CounterProvider> {
    /**
     * The parameters holder is not read, so any values passed in are ignored.
     */
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): CounterProvider = GetChatHistoryCountUseCaseImpl(`$this$single`.get<ChatDataRepository>(null,
        null))

    companion object {
        public val instance: ChatDefinition38 = ChatDefinition38()
    }
}
