/*
 * Provides a HistoryCleaner implemented by FollowUpButtonsConsumedMarker over the scope's
 * KeyValueStorage, the same storage type that ChatDefinition43 hands to its check.
 */
package app.chat.di

import storage.KeyValueStorage
import app.chat.api.HistoryCleaner
import app.chat.usecases.FollowUpButtonsConsumedMarker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName", "unused", "ktlint")
internal class ChatDefinition44 : Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
    name = "it"
) ParametersHolder, HistoryCleaner> {
    /**
     * The lookup uses no parameters and no qualifier.
     */
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): HistoryCleaner = FollowUpButtonsConsumedMarker(`$this$single`.get<KeyValueStorage>(null,
        null))

    companion object {
        public val instance: ChatDefinition44 = ChatDefinition44()
    }
}
