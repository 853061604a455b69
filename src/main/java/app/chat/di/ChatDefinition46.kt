/*
 * Creates the OnboardingCheck as CheckModelsCompareEnabledUseCaseImpl, fed by the config adapter,
 * the key-value storage and the analytics adapter in that order. These are the same three
 * dependencies, in the same order, that ChatDefinition39 uses for its check.
 */
package app.chat.di

import app.analytics.ChatAnalyticsAdapter
import storage.KeyValueStorage
import app.chat.api.OnboardingCheck
import config.ChatConfigAdapter
import app.chat.usecases.CheckModelsCompareEnabledUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName", "unused", "ktlint")
internal class ChatDefinition46 : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
    name = "it"
) ParametersHolder, OnboardingCheck> {
    override fun invoke(
        `$this$single`: Scope,
        it: ParametersHolder,
    ): OnboardingCheck = CheckModelsCompareEnabledUseCaseImpl(
        `$this$single`.get<ChatConfigAdapter>(null, null),
        `$this$single`.get<KeyValueStorage>(null, null),
        `$this$single`.get<ChatAnalyticsAdapter>(null, null))

    companion object {
        public val instance: ChatDefinition46 = ChatDefinition46()
    }
}
