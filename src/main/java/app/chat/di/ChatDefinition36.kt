/*
 * Produces a BooleanCondition by resolving the ChatConfigAdapter from the Koin scope and passing
 * it to IsFeatureEnabledUseCaseImpl. The supplied parameters are never read.
 */
package app.chat.di

import app.chat.api.BooleanCondition
import config.ChatConfigAdapter
import app.chat.usecases.IsFeatureEnabledUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName", "unused", "ktlint")
internal class ChatDefinition36 : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
    name = "it"
) ParametersHolder, BooleanCondition> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): BooleanCondition = IsFeatureEnabledUseCaseImpl(`$this$single`.get<ChatConfigAdapter>(null,
        null))

    companion object {
        // One shared instance is enough because the builder holds no fields.
        public val instance: ChatDefinition36 = ChatDefinition36()
    }
}
