/*
 * Builds GetUserUseCaseImpl over the user repository resolved from the Koin scope; the
 * ParametersHolder goes unused.
 */
package com.cyridex.feature_chat.di

import Al.ParametersHolder
import com.cyridex.feature_chat.domain.usecases.impl.GetUserUseCaseImpl
import org.koin.core.scope.Scope
import r3.GetUserUseCase

val GetUserUseCaseDefinition: Scope.(ParametersHolder) -> GetUserUseCase =
    {
        GetUserUseCaseImpl(
            userRepository = get(),
        )
    }
