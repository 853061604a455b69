/*
 * Creates CanSendChatMessageUseCaseImpl from config, key-value storage and two use cases resolved
 * from the Koin scope.
 */
package app.chat.di

import app.chat.api.CanSendChatMessageUseCase
import app.chat.usecases.CanSendChatMessageUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * canSendGptMessageUseCase is resolved from this same scope, so a CanSendGptMessageUseCase
 * definition must be reachable there.
 */
internal val ChatUseCaseDefinition2: (Scope, ParametersHolder) -> CanSendChatMessageUseCase = { scope: Scope, _: ParametersHolder ->
    CanSendChatMessageUseCaseImpl(
        config = scope.get(),
        keyValueStorage = scope.get(),
        checkSubscriptionUseCase = scope.get(),
        canSendGptMessageUseCase = scope.get(),
    )
}
