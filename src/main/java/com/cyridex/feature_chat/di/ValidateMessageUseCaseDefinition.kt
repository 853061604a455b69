/*
 * Creates ValidateMessageUseCaseImpl with the message repository and analytics tracker, both
 * resolved from the Koin scope when the lambda runs.
 */
package com.cyridex.feature_chat.di

import Al.ParametersHolder
import com.cyridex.feature_chat.domain.usecases.impl.ValidateMessageUseCaseImpl
import org.koin.core.scope.Scope
import r3.ValidateMessageUseCase

val ValidateMessageUseCaseDefinition: Scope.(ParametersHolder) -> ValidateMessageUseCase =
    {
        ValidateMessageUseCaseImpl(
            messageRepository = get(),
            analyticsTracker = get(),
        )
    }
