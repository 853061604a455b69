/*
 * Builds a ClearTextFilesUseCaseImpl over the text-files repository resolved from the Koin scope
 * and ignores the passed parameters.
 */
package app.chat.di

import app.chat.usecases.ClearTextFilesUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatNotifierFactory = { scope: Scope, _: ParametersHolder ->
    ClearTextFilesUseCaseImpl(
        textFilesRepository = scope.get(),
    )
}
