/*
 * Creates GetMessagesUseCaseImpl around the message repository taken from the Koin scope; the
 * parameters passed in are ignored.
 */
package com.cyridex.feature_chat.di

import Al.ParametersHolder
import com.cyridex.feature_chat.domain.usecases.impl.GetMessagesUseCaseImpl
import org.koin.core.scope.Scope
import r3.GetMessagesUseCase

val GetMessagesUseCaseDefinition: Scope.(ParametersHolder) -> GetMessagesUseCase =
    {
        GetMessagesUseCaseImpl(
            messageRepository = get(),
        )
    }
