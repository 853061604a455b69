/*
 * Builds the PremiumCheck as CheckFollowUpEnabledUseCaseImpl from three scope lookups: the config
 * adapter, the key-value storage and the analytics adapter. They are resolved top to bottom in
 * constructor order. The class is stateless, so its companion instance is reused.
 */
package app.chat.di

import app.analytics.ChatAnalyticsAdapter
import app.chat.api.PremiumCheck
import config.ChatConfigAdapter
import storage.KeyValueStorage
import app.chat.usecases.CheckFollowUpEnabledUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName", "unused", "ktlint")
internal class ChatDefinition39 : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
    name = "it"
) ParametersHolder, PremiumCheck> {
    override fun invoke(
        `$this$single`: Scope,
        it: ParametersHolder,
    ): PremiumCheck = CheckFollowUpEnabledUseCaseImpl(
        `$this$single`.get<ChatConfigAdapter>(null, null),
        `$this$single`.get<KeyValueStorage>(null, null),
        `$this$single`.get<ChatAnalyticsAdapter>(null, null))

    companion object {
        public val instance: ChatDefinition39 = ChatDefinition39()
    }
}
