/*
 * Builds a LoadHistoryUseCaseImpl from six scope dependencies, covering storage, the history
 * interactor, a session provider, a history repository, the messages use case and a subscription
 * check.
 */
package com.cyridex.feature_chat.di

import com.cyridex.feature_chat.domain.usecases.impl.LoadHistoryUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecases.ChatHistoryInteractor
import usecases.ChatHistoryRepository
import usecases.ChatMessagesUseCase
import usecases.LoadHistoryUseCase
import subscription.CheckHasSubscriptionUseCase
import messages.ChatMessageStorage
import session.ChatSessionProvider

internal class LoadHistoryUseCaseFactory : Function2<Scope, ParametersHolder, LoadHistoryUseCase> {
    /**
     * Arguments are resolved left to right in constructor order; the interactor and messages use
     * case each come from their own scope definitions, and a missing one makes get throw before
     * construction.
     */
    override fun invoke(single: Scope, parametersHolder: ParametersHolder): LoadHistoryUseCase = LoadHistoryUseCaseImpl(single.get<ChatMessageStorage>(), single.get<ChatHistoryInteractor>(), single.get<ChatSessionProvider>(), single.get<ChatHistoryRepository>(), single.get<ChatMessagesUseCase>(), single.get<CheckHasSubscriptionUseCase>())
    companion object {
        val instance = LoadHistoryUseCaseFactory()
    }
}
