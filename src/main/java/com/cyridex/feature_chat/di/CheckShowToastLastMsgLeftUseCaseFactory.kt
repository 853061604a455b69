/*
 * Wires a CheckShowToastLastMsgLeftUseCaseImpl with three dependencies taken from a Koin scope, in
 * the form of a Koin definition function.
 */
package com.cyridex.feature_chat.di

import chatdomain.CheckShowToastLastMsgLeftUseCase
import com.cyridex.feature_chat.domain.usecases.impl.CheckShowToastLastMsgLeftUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import preferences.PreferencesStorage
import subscription.SubscriptionRepository
import subscriptioncheck.CheckHasSubscriptionUseCase

class CheckShowToastLastMsgLeftUseCaseFactory : Function2<Scope, ParametersHolder, CheckShowToastLastMsgLeftUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckShowToastLastMsgLeftUseCase {
        return CheckShowToastLastMsgLeftUseCaseImpl(
            scope.get<CheckHasSubscriptionUseCase>(),
            scope.get<PreferencesStorage>(),
            scope.get<SubscriptionRepository>(),
        )
    }

    companion object {
        val INSTANCE = CheckShowToastLastMsgLeftUseCaseFactory()
    }
}
