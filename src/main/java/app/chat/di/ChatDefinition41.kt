/*
 * Creates a FlagSetter as FollowUpEnabledSetterImpl from the scope's KeyValueStorage and
 * ChatAnalyticsAdapter, the same storage and analytics types that ChatDefinition39 passes to its
 * follow-up check.
 */
package app.chat.di

import app.analytics.ChatAnalyticsAdapter
import storage.KeyValueStorage
import app.chat.api.FlagSetter
import app.chat.usecases.FollowUpEnabledSetterImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName", "unused", "ktlint")
internal class ChatDefinition41 : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
    name = "it"
) ParametersHolder, FlagSetter> {
    /**
     * Arguments are positional, storage first and then analytics, and the lookups run in that
     * order.
     */
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): FlagSetter = FollowUpEnabledSetterImpl(`$this$single`.get<KeyValueStorage>(null,
        null),
            `$this$single`.get<ChatAnalyticsAdapter>(null, null))

    companion object {
        public val instance: ChatDefinition41 = ChatDefinition41()
    }
}
