/*
 * Provides GetSubscriptionUseCaseImpl, resolving its subscription repository from the Koin scope
 * each time the lambda is invoked.
 */
package com.cyridex.feature_chat.di

import Al.ParametersHolder
import com.cyridex.feature_chat.domain.usecases.impl.GetSubscriptionUseCaseImpl
import org.koin.core.scope.Scope
import r3.GetSubscriptionUseCase

val GetSubscriptionUseCaseDefinition: Scope.(ParametersHolder) -> GetSubscriptionUseCase =
    {
        GetSubscriptionUseCaseImpl(
            subscriptionRepository = get(),
        )
    }
