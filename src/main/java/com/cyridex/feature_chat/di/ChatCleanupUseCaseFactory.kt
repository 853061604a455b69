/*
 * Builds a ChatCleanupUseCaseImpl over the ChatMessageStorage resolved from the Koin scope, in the
 * function shape Koin uses for a definition.
 */
package com.cyridex.feature_chat.di

import com.cyridex.feature_chat.domain.usecases.impl.ChatCleanupUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecases.ChatCleanupUseCase
import messages.ChatMessageStorage

internal class ChatCleanupUseCaseFactory : Function2<Scope, ParametersHolder, ChatCleanupUseCase> {
    override fun invoke(single: Scope, parametersHolder: ParametersHolder): ChatCleanupUseCase = ChatCleanupUseCaseImpl(single.get<ChatMessageStorage>())
    companion object {
        // Holds no state, so one shared instance serves every resolution; each call still builds a
        // new use case.
        val instance = ChatCleanupUseCaseFactory()
    }
}
