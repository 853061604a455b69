/*
 * Builds an IsTtsAvailableUseCaseImpl from the chat config adapter resolved in the Koin scope; the
 * parameters are unused.
 */
package app.chat.di

import app.chat.usecases.IsTtsAvailableUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatLocalFactory = { scope: Scope, _: ParametersHolder ->
    IsTtsAvailableUseCaseImpl(
        chatConfigAdapter = scope.get(),
    )
}
