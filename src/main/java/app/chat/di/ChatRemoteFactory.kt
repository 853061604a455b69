/*
 * Builds an ImageSettingsFirstUsageShownUseCaseImpl over the scope's key-value storage; any Koin
 * parameters passed in are ignored.
 */
package app.chat.di

import app.chat.usecases.ImageSettingsFirstUsageShownUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatRemoteFactory = { scope: Scope, _: ParametersHolder ->
    ImageSettingsFirstUsageShownUseCaseImpl(
        keyValueStorage = scope.get(),
    )
}
