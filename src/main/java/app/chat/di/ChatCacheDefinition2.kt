/*
 * Builds the GetOnboardingShownUseCase implementation, resolving its defaultSettings dependency
 * from the Koin scope the lambda is invoked with.
 */
package app.chat.di

import app.chat.api.GetOnboardingShownUseCase
import app.chat.usecases.OnboardingShownUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatCacheDefinition2: (Scope, ParametersHolder) -> GetOnboardingShownUseCase = { scope: Scope, _: ParametersHolder ->
    OnboardingShownUseCaseImpl(defaultSettings = scope.get())
}
