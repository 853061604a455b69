/*
 * Provides LoadHistoryUseCase as LoadHistoryUseCaseImpl with six named dependencies pulled from
 * the Koin scope.
 */
package app.chat.di

import app.chat.api.LoadHistoryUseCase
import app.chat.usecases.LoadHistoryUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Named arguments tie each lookup to its parameter, so constructor order can change without
 * editing this.
 */
internal val ChatSettingsDefinition2: (Scope, ParametersHolder) -> LoadHistoryUseCase = { scope: Scope, _: ParametersHolder ->
    LoadHistoryUseCaseImpl(
        chatDataRepository = scope.get(),
        chatHistory = scope.get(),
        followUpProvider = scope.get(),
        modelResolver = scope.get(),
        modelUpdater = scope.get(),
        hasSubscriptionUseCase = scope.get(),
    )
}
