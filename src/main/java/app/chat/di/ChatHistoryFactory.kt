/*
 * Builds a TtsLaunchedFlagSaver over the scope's key-value storage and ignores the supplied Koin
 * parameters.
 */
package app.chat.di

import app.chat.usecases.TtsLaunchedFlagSaver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatHistoryFactory = { scope: Scope, _: ParametersHolder ->
    TtsLaunchedFlagSaver(
        keyValueStorage = scope.get(),
    )
}
