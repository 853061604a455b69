/*
 * Builds a CanSendChatMessageUseCaseImpl by pulling its four collaborators out of a Koin scope.
 * The class has the same type as Koin's definition lambda, Scope.(ParametersHolder) -> T, so it
 * can be given wherever such a definition is expected.
 */
package com.cyridex.feature_chat.di

import chatdomain.CanSendChatMessageUseCase
import chatdomain.CheckChatLimitUseCase
import com.cyridex.feature_chat.domain.usecases.impl.CanSendChatMessageUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.PreferencesStorage
import subscription.SubscriptionRepository
import subscriptioncheck.CheckHasSubscriptionUseCase

class CanSendChatMessageUseCaseFactory : Function2<Scope, ParametersHolder, CanSendChatMessageUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CanSendChatMessageUseCase {
        return CanSendChatMessageUseCaseImpl(
            preferencesStorage = scope.get<PreferencesStorage>(),
            subscriptionRepository = scope.get<SubscriptionRepository>(),
            checkHasSubscriptionUseCase = scope.get<CheckHasSubscriptionUseCase>(),
            checkChatLimitUseCase = scope.get<CheckChatLimitUseCase>(),
        )
    }

    companion object {
        /**
         * Holds no state, so this one instance can serve every call.
         */
        val INSTANCE = CanSendChatMessageUseCaseFactory()
    }
}
