/*
 * Builds SystemChatMessageUseCaseImpl from a context provider and config resolved in the Koin
 * scope, returned as SystemChatMessageUseCase.
 */
package app.chat.di

import app.chat.api.SystemChatMessageUseCase
import app.chat.usecases.SystemChatMessageUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ChatSourceDefinition2: (Scope, ParametersHolder) -> SystemChatMessageUseCase = { scope: Scope, _: ParametersHolder ->
    SystemChatMessageUseCaseImpl(
        contextProvider = scope.get(),
        config = scope.get()
    )
}
