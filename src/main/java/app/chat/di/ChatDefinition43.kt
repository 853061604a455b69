/*
 * Returns a UserLoggedInCheck implemented by FollowUpButtonsConsumedUseCaseImpl, which takes only
 * the scope's KeyValueStorage. The parameters holder is unused, and the companion holds the one
 * reusable builder.
 */
package app.chat.di

import storage.KeyValueStorage
import app.chat.api.UserLoggedInCheck
import app.chat.usecases.FollowUpButtonsConsumedUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName", "unused", "ktlint")
internal class ChatDefinition43 : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
    name = "it"
) ParametersHolder, UserLoggedInCheck> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): UserLoggedInCheck = FollowUpButtonsConsumedUseCaseImpl(`$this$single`.get<KeyValueStorage>(null,
        null))

    companion object {
        public val instance: ChatDefinition43 = ChatDefinition43()
    }
}
