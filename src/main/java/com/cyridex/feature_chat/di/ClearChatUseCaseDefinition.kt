/*
 * Creates ClearChatUseCaseImpl with a chat repository fetched from the Koin scope by type; the
 * call parameters are not read.
 */
package com.cyridex.feature_chat.di

import Al.ParametersHolder
import com.cyridex.feature_chat.domain.usecases.impl.ClearChatUseCaseImpl
import org.koin.core.scope.Scope
import r3.ClearChatUseCase

val ClearChatUseCaseDefinition: Scope.(ParametersHolder) -> ClearChatUseCase =
    {
        ClearChatUseCaseImpl(
            chatRepository = get(),
        )
    }
