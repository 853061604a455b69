/*
 * Binds CanSendGptMessageUseCase to GptModelRequestLimiter, whose defaultDataStore comes from the
 * Koin scope; ParametersHolder is unused.
 */
package app.chat.di

import app.chat.api.CanSendGptMessageUseCase
import app.chat.usecases.GptModelRequestLimiter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatStoreDefinition2: (Scope, ParametersHolder) -> CanSendGptMessageUseCase = { scope: Scope, _: ParametersHolder ->
    GptModelRequestLimiter(
        defaultDataStore = scope.get(),
    )
}
