/*
 * Constructs GetDraftUseCaseImpl over the message repository resolved from the Koin scope; the
 * ParametersHolder is not consulted.
 */
package com.cyridex.feature_chat.di

import Al.ParametersHolder
import com.cyridex.feature_chat.domain.usecases.impl.GetDraftUseCaseImpl
import org.koin.core.scope.Scope
import r3.GetDraftUseCase

val GetDraftUseCaseDefinition: Scope.(ParametersHolder) -> GetDraftUseCase =
    {
        GetDraftUseCaseImpl(
            messageRepository = get(),
        )
    }
