/*
 * Builds an IsTtsLaunchedBeforeUseCaseImpl over the key-value storage resolved from the Koin scope
 * and ignores the parameters.
 */
package app.chat.di

import app.chat.usecases.IsTtsLaunchedBeforeUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatSettingsFactory = { scope: Scope, _: ParametersHolder ->
    IsTtsLaunchedBeforeUseCaseImpl(
        keyValueStorage = scope.get(),
    )
}
