/*
 * Assembles a ChatSettingsViewModelDelegate from five services resolved out of a Koin scope. The
 * class fits Koin's Scope.(ParametersHolder) -> T definition type.
 */
package com.cyridex.feature_chat.di

import analytics.AnalyticsAdapter
import chatdata.ChatRepository
import chatdomain.ChatHistoryRepository
import chatdomain.ChatSettingsRepository
import chatdomain.PromptRepository
import com.cyridex.feature_chat.presentation.chat.delegates.ChatSettingsViewModelDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChatSettingsViewModelDelegateFactory : Function2<Scope, ParametersHolder, ChatSettingsViewModelDelegate> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatSettingsViewModelDelegate {
        return ChatSettingsViewModelDelegate(
            scope.get<AnalyticsAdapter>(),
            scope.get<ChatSettingsRepository>(),
            scope.get<PromptRepository>(),
            scope.get<ChatHistoryRepository>(),
            scope.get<ChatRepository>(),
        )
    }

    companion object {
        val INSTANCE = ChatSettingsViewModelDelegateFactory()
    }
}
