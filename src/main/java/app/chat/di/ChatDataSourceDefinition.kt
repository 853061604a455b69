/*
 * Builds CheckSubscriptionNeededToVisualizeUseCaseImpl from three scope lookups.
 */
package app.chat.di

import app.chat.api.CheckSubscriptionNeededToVisualizeUseCase
import app.chat.usecases.CheckSubscriptionNeededToVisualizeUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each unnamed scope.get() resolves by its constructor parameter's type, so all three types must
 * be resolvable; ParametersHolder is ignored.
 */
internal val ChatDataSourceDefinition: (Scope, ParametersHolder) -> CheckSubscriptionNeededToVisualizeUseCase = { scope: Scope, _: ParametersHolder ->
    CheckSubscriptionNeededToVisualizeUseCaseImpl(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
