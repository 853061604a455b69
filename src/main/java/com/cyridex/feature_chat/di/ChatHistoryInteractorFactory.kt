/*
 * Builds a ChatHistoryInteractorImpl over the ChatHistoryStorage resolved from the Koin scope, in
 * the function shape Koin uses for a definition.
 */
package com.cyridex.feature_chat.di

import com.cyridex.feature_chat.domain.usecases.impl.ChatHistoryInteractorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import history.ChatHistoryStorage
import usecases.ChatHistoryInteractor

internal class ChatHistoryInteractorFactory : Function2<Scope, ParametersHolder, ChatHistoryInteractor> {
    override fun invoke(single: Scope, parametersHolder: ParametersHolder): ChatHistoryInteractor = ChatHistoryInteractorImpl(single.get<ChatHistoryStorage>())
    companion object {
        // Holds no state, so one shared instance is enough; each call returns a new interactor.
        val instance = ChatHistoryInteractorFactory()
    }
}
