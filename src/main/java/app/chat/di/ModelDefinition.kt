/*
 * Wraps the scope's AnalyticsManager in a new ChatAnalyticsAdapter and ignores any definition
 * parameters.
 */
package app.chat.di

import app.analytics.AnalyticsManager
import app.analytics.ChatAnalyticsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ModelDefinition : (Scope, ParametersHolder) -> ChatAnalyticsAdapter {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatAnalyticsAdapter {
        // A fresh adapter is built per invoke.
        return ChatAnalyticsAdapter(scope.get<AnalyticsManager>())
    }
}
