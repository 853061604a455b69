/*
 * Builds a GetChatSettingsUseCaseImpl over the ChatSettingsStorage resolved from the Koin scope,
 * in the function shape Koin uses for a definition.
 */
package com.cyridex.feature_chat.di

import com.cyridex.feature_chat.domain.usecases.impl.GetChatSettingsUseCaseImpl
import settings.ChatSettingsStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecases.GetChatSettingsUseCase

internal class GetChatSettingsUseCaseFactory : Function2<Scope, ParametersHolder, GetChatSettingsUseCase> {
    override fun invoke(single: Scope, parametersHolder: ParametersHolder): GetChatSettingsUseCase = GetChatSettingsUseCaseImpl(single.get<ChatSettingsStorage>())
    companion object {
        // Holds no state, so one shared instance is enough; each call builds a new use case.
        val instance = GetChatSettingsUseCaseFactory()
    }
}
