/*
 * Creates a ChatContextUseCaseImpl wired to the CompletionRepository found in the given Koin
 * scope, in the shape of a Koin definition function.
 */
package com.cyridex.feature_chat.di

import chatdomain.ChatContextUseCase
import com.cyridex.feature_chat.domain.usecases.impl.ChatContextUseCaseImpl
import completion.CompletionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChatContextUseCaseFactory : Function2<Scope, ParametersHolder, ChatContextUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatContextUseCase {
        return ChatContextUseCaseImpl(
            completionRepository = scope.get<CompletionRepository>(),
        )
    }

    companion object {
        val INSTANCE = ChatContextUseCaseFactory()
    }
}
