/*
 * Supplies GetAppOpenCountUseCase as a ChatSessionCounter built with defaultSettings taken from
 * the Koin scope; call-time parameters are ignored.
 */
package app.chat.di

import app.chat.api.GetAppOpenCountUseCase
import app.chat.usecases.ChatSessionCounter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatFilterDefinition: (Scope, ParametersHolder) -> GetAppOpenCountUseCase = { scope: Scope, _: ParametersHolder ->
    ChatSessionCounter(
        defaultSettings = scope.get(),
    )
}
