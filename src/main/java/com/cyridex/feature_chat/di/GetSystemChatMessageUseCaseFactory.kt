/*
 * Creates a GetSystemChatMessageUseCaseImpl from the SystemMessageRepository and
 * PreferencesStorage in a Koin scope, shaped as a Koin definition function.
 */
package com.cyridex.feature_chat.di

import chatdata.SystemMessageRepository
import chatdomain.GetSystemChatMessageUseCase
import com.cyridex.feature_chat.domain.usecases.impl.GetSystemChatMessageUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.PreferencesStorage

class GetSystemChatMessageUseCaseFactory : Function2<Scope, ParametersHolder, GetSystemChatMessageUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSystemChatMessageUseCase {
        return GetSystemChatMessageUseCaseImpl(
            scope.get<SystemMessageRepository>(),
            scope.get<PreferencesStorage>(),
        )
    }

    companion object {
        val INSTANCE = GetSystemChatMessageUseCaseFactory()
    }
}
