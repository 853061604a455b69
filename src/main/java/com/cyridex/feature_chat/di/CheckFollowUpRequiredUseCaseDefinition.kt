/*
 * Builds CheckFollowUpRequiredUseCaseImpl for Koin, resolving its send-message dependency from the
 * calling scope by type; the lambda ignores the ParametersHolder it receives.
 */
package com.cyridex.feature_chat.di

import Al.ParametersHolder
import com.cyridex.feature_chat.domain.usecases.impl.CheckFollowUpRequiredUseCaseImpl
import org.koin.core.scope.Scope
import r3.CheckFollowUpRequiredUseCase

val CheckFollowUpRequiredUseCaseDefinition: Scope.(ParametersHolder) -> CheckFollowUpRequiredUseCase =
    {
        CheckFollowUpRequiredUseCaseImpl(
            sendMessageUseCase = get(),
        )
    }
