/*
 * Produces a CheckChatLimitUseCaseImpl backed by the SubscriptionRepository from a Koin scope,
 * usable as a Koin definition function.
 */
package com.cyridex.feature_chat.di

import chatdomain.CheckChatLimitUseCase
import com.cyridex.feature_chat.domain.usecases.impl.CheckChatLimitUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import subscription.SubscriptionRepository

class CheckChatLimitUseCaseFactory : Function2<Scope, ParametersHolder, CheckChatLimitUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckChatLimitUseCase {
        return CheckChatLimitUseCaseImpl(
            subscriptionRepository = scope.get<SubscriptionRepository>(),
        )
    }

    companion object {
        /**
         * Stateless, so this single instance is shared by every resolution.
         */
        val INSTANCE = CheckChatLimitUseCaseFactory()
    }
}
