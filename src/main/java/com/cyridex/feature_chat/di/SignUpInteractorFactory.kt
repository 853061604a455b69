/*
 * Builds a SignUpUseCase over the ChatRemoteSource resolved from the Koin scope and returns it
 * typed as SignUpInteractor.
 */
package com.cyridex.feature_chat.di

import com.cyridex.feature_chat.domain.usecases.impl.SignUpUseCase
import remote.ChatRemoteSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecases.SignUpInteractor

internal class SignUpInteractorFactory : Function2<Scope, ParametersHolder, SignUpInteractor> {
    override fun invoke(single: Scope, parametersHolder: ParametersHolder): SignUpInteractor = SignUpUseCase(single.get<ChatRemoteSource>())
    companion object {
        // Holds no state, so one shared instance is enough; each call builds a new interactor.
        val instance = SignUpInteractorFactory()
    }
}
