/*
 * Assembles SendMessageUseCaseImpl from the chat and message repositories plus an analytics
 * tracker, each resolved from the Koin scope by type.
 */
package com.cyridex.feature_chat.di

import Al.ParametersHolder
import com.cyridex.feature_chat.domain.usecases.impl.SendMessageUseCaseImpl
import org.koin.core.scope.Scope
import r3.SendMessageUseCase

val SendMessageUseCaseDefinition: Scope.(ParametersHolder) -> SendMessageUseCase =
    {
        SendMessageUseCaseImpl(
            chatRepository = get(),
            messageRepository = get(),
            analyticsTracker = get(),
        )
    }
