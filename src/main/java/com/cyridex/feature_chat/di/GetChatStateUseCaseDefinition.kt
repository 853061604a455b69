/*
 * Supplies GetChatStateUseCaseImpl, pulling the chat repository from the Koin scope when the
 * definition runs; no parameters are read.
 */
package com.cyridex.feature_chat.di

import Al.ParametersHolder
import com.cyridex.feature_chat.domain.usecases.impl.GetChatStateUseCaseImpl
import org.koin.core.scope.Scope
import r3.GetChatStateUseCase

val GetChatStateUseCaseDefinition: Scope.(ParametersHolder) -> GetChatStateUseCase =
    {
        GetChatStateUseCaseImpl(
            chatRepository = get(),
        )
    }
