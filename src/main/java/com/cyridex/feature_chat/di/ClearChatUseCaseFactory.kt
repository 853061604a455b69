/*
 * Builds a ClearChatUseCaseImpl over the ChatMessageStorage resolved from the Koin scope, in the
 * function shape Koin uses for a definition.
 */
package com.cyridex.feature_chat.di

import com.cyridex.feature_chat.domain.usecases.impl.ClearChatUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecases.ClearChatUseCase
import messages.ChatMessageStorage

internal class ClearChatUseCaseFactory : Function2<Scope, ParametersHolder, ClearChatUseCase> {
    override fun invoke(single: Scope, parametersHolder: ParametersHolder): ClearChatUseCase = ClearChatUseCaseImpl(single.get<ChatMessageStorage>())
    companion object {
        // Holds no state, so one shared instance is enough; each call builds a new use case.
        val instance = ClearChatUseCaseFactory()
    }
}
