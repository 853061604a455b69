/*
 * Builds a ChatMessagesUseCaseImpl from chat preferences, a history interactor and an analytics
 * adapter, each resolved from the Koin scope.
 */
package com.cyridex.feature_chat.di

import com.cyridex.feature_chat.domain.usecases.impl.ChatMessagesUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import analytics.AnalyticsAdapter
import preferences.ChatPreferences
import usecases.ChatHistoryInteractor
import usecases.ChatMessagesUseCase

internal class ChatMessagesUseCaseFactory : Function2<Scope, ParametersHolder, ChatMessagesUseCase> {
    override fun invoke(single: Scope, parametersHolder: ParametersHolder): ChatMessagesUseCase {
        // Dependencies are resolved by declared type into locals; the parameters holder is
        // ignored.
        val _chatPreferences: ChatPreferences = single.get()
        val _locationHistoryInteractor: ChatHistoryInteractor = single.get()
        val _analyticsAdapter: AnalyticsAdapter = single.get()
        // The constructor takes the interactor first and then preferences and analytics, an order
        // that differs from the resolution order above, so keep the positions matched when
        // editing.
        return ChatMessagesUseCaseImpl(_locationHistoryInteractor, _chatPreferences, _analyticsAdapter)
    }
    companion object {
        val instance = ChatMessagesUseCaseFactory()
    }
}
