/*
 * Builds an AnswerValidator from another abstraction rather than a repository:
 * CheckFollowUpRequiredUseCaseImpl receives whatever PremiumCheck the scope resolves.
 * ChatDefinition39 is one builder in this package that produces that type.
 */
package app.chat.di

import app.chat.api.AnswerValidator
import app.chat.api.PremiumCheck
import app.chat.usecases.CheckFollowUpRequiredUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName", "unused", "ktlint")
internal class ChatDefinition45 : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
    name = "it"
) ParametersHolder, AnswerValidator> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): AnswerValidator = CheckFollowUpRequiredUseCaseImpl(`$this$single`.get<PremiumCheck>(null,
        null))

    companion object {
        public val instance: ChatDefinition45 = ChatDefinition45()
    }
}
