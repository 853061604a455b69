/*
 * Builds a CheckSubscriptionNeededToVisualizeUseCaseImpl from the subscription repository,
 * preferences and subscription check in a Koin scope, with Koin's definition function type.
 */
package com.cyridex.feature_chat.di

import chatdomain.CheckSubscriptionNeededToVisualizeUseCase
import com.cyridex.feature_chat.domain.usecases.impl.CheckSubscriptionNeededToVisualizeUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.PreferencesStorage
import subscription.SubscriptionRepository
import subscriptioncheck.CheckHasSubscriptionUseCase

class CheckSubscriptionNeededToVisualizeUseCaseFactory : Function2<Scope, ParametersHolder, CheckSubscriptionNeededToVisualizeUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckSubscriptionNeededToVisualizeUseCase {
        return CheckSubscriptionNeededToVisualizeUseCaseImpl(
            scope.get<SubscriptionRepository>(),
            scope.get<PreferencesStorage>(),
            scope.get<CheckHasSubscriptionUseCase>(),
        )
    }

    companion object {
        val INSTANCE = CheckSubscriptionNeededToVisualizeUseCaseFactory()
    }
}
