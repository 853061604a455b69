/*
 * Turns a Koin scope into a MessageUpdater: the scope supplies the ChatDataRepository,
 * SaveChatMessageUseCaseImpl wraps it, and the companion holds one reusable copy of this stateless
 * builder.
 */
package app.chat.di

import app.chat.api.MessageUpdater
import repository.ChatDataRepository
import app.chat.usecases.SaveChatMessageUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName", "unused", "ktlint")
internal class ChatDefinition34 : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
    name = "it"
) ParametersHolder, MessageUpdater> {
    /**
     * The parameters holder is ignored, and Koin throws if no repository is registered.
     */
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): MessageUpdater = SaveChatMessageUseCaseImpl(`$this$single`.get<ChatDataRepository>(null,
        null))

    companion object {
        public val instance: ChatDefinition34 = ChatDefinition34()
    }
}
