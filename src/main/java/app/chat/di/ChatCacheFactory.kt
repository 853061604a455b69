/*
 * Builds an ImageSettingsFirstUsageUseCaseImpl over the scope's key-value storage and ignores the
 * supplied Koin parameters.
 */
package app.chat.di

import app.chat.usecases.ImageSettingsFirstUsageUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatCacheFactory = { scope: Scope, _: ParametersHolder ->
    ImageSettingsFirstUsageUseCaseImpl(
        keyValueStorage = scope.get(),
    )
}
