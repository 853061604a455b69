/*
 * Yields a TrialCheck by giving the scope's ChatConfigAdapter to IsFollowUpAvailableUseCaseImpl.
 * Like the neighbouring builders, it ignores its parameters holder and exposes one companion
 * instance.
 */
package app.chat.di

import app.chat.api.TrialCheck
import config.ChatConfigAdapter
import app.chat.usecases.IsFollowUpAvailableUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName", "unused", "ktlint")
internal class ChatDefinition40 : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
    name = "it"
) ParametersHolder, TrialCheck> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): TrialCheck = IsFollowUpAvailableUseCaseImpl(`$this$single`.get<ChatConfigAdapter>(null,
        null))

    companion object {
        public val instance: ChatDefinition40 = ChatDefinition40()
    }
}
