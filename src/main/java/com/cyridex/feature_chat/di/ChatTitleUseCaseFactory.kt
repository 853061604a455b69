/*
 * Builds a ChatTitleUseCaseImpl over the ChatRemoteSource resolved from the Koin scope, in the
 * function shape Koin uses for a definition.
 */
package com.cyridex.feature_chat.di

import com.cyridex.feature_chat.domain.usecases.impl.ChatTitleUseCaseImpl
import remote.ChatRemoteSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecases.ChatTitleUseCase

internal class ChatTitleUseCaseFactory : Function2<Scope, ParametersHolder, ChatTitleUseCase> {
    override fun invoke(single: Scope, parametersHolder: ParametersHolder): ChatTitleUseCase = ChatTitleUseCaseImpl(single.get<ChatRemoteSource>())
    companion object {
        // Holds no state, so one shared instance is enough; each call builds a new use case.
        val instance = ChatTitleUseCaseFactory()
    }
}
