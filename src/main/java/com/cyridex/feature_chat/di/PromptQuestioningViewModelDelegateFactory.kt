/*
 * Builds a PromptQuestioningViewModelDelegate from the ChatRepository and
 * PromptQuestioningInteractor in a Koin scope, with the same type as a Koin definition function.
 */
package com.cyridex.feature_chat.di

import chatdata.ChatRepository
import chatdomain.PromptQuestioningInteractor
import com.cyridex.feature_chat.presentation.chat.delegates.PromptQuestioningViewModelDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PromptQuestioningViewModelDelegateFactory : Function2<Scope, ParametersHolder, PromptQuestioningViewModelDelegate> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PromptQuestioningViewModelDelegate {
        return PromptQuestioningViewModelDelegate(
            chatRepository = scope.get<ChatRepository>(),
            promptQuestioningInteractor = scope.get<PromptQuestioningInteractor>(),
        )
    }

    companion object {
        /**
         * Holds no state, so this one instance can be reused for every resolution.
         */
        val INSTANCE = PromptQuestioningViewModelDelegateFactory()
    }
}
