/*
 * Builds a DeleteMessageUseCaseImpl that works on both the ChatMessageStorage and the
 * ChatHistoryInteractor, each resolved from the Koin scope.
 */
package com.cyridex.feature_chat.di

import com.cyridex.feature_chat.domain.usecases.impl.DeleteMessageUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecases.ChatHistoryInteractor
import usecases.DeleteMessageUseCase
import messages.ChatMessageStorage

internal class DeleteMessageUseCaseFactory : Function2<Scope, ParametersHolder, DeleteMessageUseCase> {
    /**
     * The storage is resolved before the interactor, matching constructor order; if either is
     * missing from the scope, get throws and nothing is built.
     */
    override fun invoke(single: Scope, parametersHolder: ParametersHolder): DeleteMessageUseCase = DeleteMessageUseCaseImpl(single.get<ChatMessageStorage>(), single.get<ChatHistoryInteractor>())
    companion object {
        val instance = DeleteMessageUseCaseFactory()
    }
}
